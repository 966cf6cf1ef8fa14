/*
 * Result with no payload; INSTANCE is a shared successful one, and callers may build others.
 */
package app.result;

public final class NoticeResult extends Result
{

public static final NoticeResult INSTANCE;

public NoticeResult(boolean success)
{
    super(success);
}

static
{
    NoticeResult notice = new NoticeResult(true);
    INSTANCE = notice;
}
}
