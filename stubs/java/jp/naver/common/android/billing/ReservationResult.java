/*
 * Stand-in for the billing library's order reservation: status 0 is reserved.
 */
package jp.naver.common.android.billing;

public class ReservationResult {
    public int status;
    public String nhnOrderId;
    public String confirmUrl;

    @Override
    public String toString() {
        return "ReservationResult[status=" + status + ", orderId=" + nhnOrderId + ", confirmUrl=" + confirmUrl + "]";
    }
}
