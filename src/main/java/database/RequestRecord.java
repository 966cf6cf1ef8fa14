/*
 * An immutable message entry of type, description and time, which insertMessage writes into the
 * message table.
 */
package database;

public final class RequestRecord{
    public RequestRecord( String type, String description,  long time) {
        this.description = description;
        this.time = time;
        this.type = type;
    }
    public final String description;
    public final String type;
    public final long time;
}
