// Stand-in for the company's PHP web services: every script the app calls outside director/.
class EmployeeScripts {
    static void register() {
    }
}
