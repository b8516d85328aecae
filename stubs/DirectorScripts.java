// Stand-in for the company's PHP web services, director/ scripts (placeholder until serverdir writes them).
class DirectorScripts {
    static void register() {
    }
}
