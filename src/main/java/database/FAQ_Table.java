/*
 * Empty class: no fields or methods, so an instance holds nothing.
 */
package database;

public class FAQ_Table {
}
