/*
 * An empty class with no members, so instances hold no values.
 */
package database;

public class Juices {
}
