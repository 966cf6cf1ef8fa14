/*
 * Holds one request row that loadRequests reads back from the request table.
 */
package database;

public final class QueuedRequest {
    public int seq;
    public int id;
    public String op;
    public String request;
}
