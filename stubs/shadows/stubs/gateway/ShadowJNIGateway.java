/*
 * Stand-in for the game's native layer (the cocos2d-x library "game", not rebuilt): a Robolectric
 * shadow of JNIGateway's natives that records each call with its arguments, so a test or a run can
 * read them. Only the natives that the Java code calls have a method.
 */
package stubs.gateway;

import kr.co.seltetro.utils.JNIGateway;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(JNIGateway.class)
public class ShadowJNIGateway {

    /** Each native call as its name followed by its arguments. */
    public static final List<List<Object>> calls = new ArrayList<List<Object>>();

    /** What nativeCheckReal answers: whether the game runs against the real servers. */
    public static boolean real = false;

    private static void record(Object... nameAndArgs) {
        calls.add(Arrays.asList(nameAndArgs));
    }

    /** The arguments of the last call of the given native, or null when it was not called. */
    public static List<Object> last(String name) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).get(0).equals(name)) return calls.get(i).subList(1, calls.get(i).size());
        }
        return null;
    }

    @Implementation
    protected static void nativeContentsTextFieldDetach() { record("nativeContentsTextFieldDetach"); }

    @Implementation
    protected static void nativeCloseWebViewPopup() { record("nativeCloseWebViewPopup"); }

    @Implementation
    protected static void nativeSetMyInfo(String jsonStr, int friendState) { record("nativeSetMyInfo", jsonStr, friendState); }

    @Implementation
    protected static void nativeFriendInfo(String jsonstr, int friendState) { record("nativeFriendInfo", jsonstr, friendState); }

    @Implementation
    protected static void nativeCheckLogin(boolean gotoLogin) { record("nativeCheckLogin", gotoLogin); }

    @Implementation
    protected static void nativeShowDetectedRootingMessageBox() { record("nativeShowDetectedRootingMessageBox"); }

    @Implementation
    protected static void nativeEndPostStory() { record("nativeEndPostStory"); }

    @Implementation
    protected static void nativeEndLoadingProgress() { record("nativeEndLoadingProgress"); }

    @Implementation
    protected static void nativeFailedLogin() { record("nativeFailedLogin"); }

    @Implementation
    protected static void nativePurchases(String purchaseData, int nAction) { record("nativePurchases", purchaseData, nAction); }

    @Implementation
    protected static void nativeIAPStart(String productCode, float priceAmount, String currency) { record("nativeIAPStart", productCode, priceAmount, currency); }

    @Implementation
    protected static void nativeRemainTransactions(String itemCodeList, int listCnt) { record("nativeRemainTransactions", itemCodeList, listCnt); }

    @Implementation
    protected static void nativeSendMessageReturn(int nSendMsgCode) { record("nativeSendMessageReturn", nSendMsgCode); }

    @Implementation
    protected static void nativeOnSendMessage(boolean bSendMessageResult, String strClassNo) { record("nativeOnSendMessage", bSendMessageResult, strClassNo); }

    @Implementation
    protected static void nativeKeyboardHight(int resultHight) { record("nativeKeyboardHight", resultHight); }

    @Implementation
    protected static void nativeSetAppInfoState(boolean state) { record("nativeSetAppInfoState", state); }

    @Implementation
    protected static void nativePurchasesError(String txtErrorMsg, int errCode) { record("nativePurchasesError", txtErrorMsg, errCode); }

    @Implementation
    protected static void nativeRestartApp() { record("nativeRestartApp"); }

    @Implementation
    protected static void nativeRunParam(long nRunType, int time, int nClickItemID, long clickImageType, int linecoinBTN) {
        record("nativeRunParam", nRunType, time, nClickItemID, clickImageType, linecoinBTN);
    }

    @Implementation
    protected static void nativeShowDetectedSuspiciousTool() { record("nativeShowDetectedSuspiciousTool"); }

    @Implementation
    protected static boolean nativeCheckReal() {
        record("nativeCheckReal");
        return real;
    }
}
