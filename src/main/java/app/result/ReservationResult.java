/*
 * Result with a caller-chosen success flag and a payload that ResultCallback checks for
 * ServiceSummary.
 */
package app.result;

import app.barcode.BarcodeEncoder;

public final class ReservationResult extends Result
{
public final BarcodeEncoder reservation;

public ReservationResult(boolean success, BarcodeEncoder payload)
{
    super(success);
    this.reservation = payload;
}
}
