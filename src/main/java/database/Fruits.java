/*
 * Declares no fields or methods, so its instances carry no data.
 */
package database;

public class Fruits {
}
