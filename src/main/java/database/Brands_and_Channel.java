/*
 * An empty class with no fields or methods, so instances carry no data.
 */
package database;

public class Brands_and_Channel {
}
