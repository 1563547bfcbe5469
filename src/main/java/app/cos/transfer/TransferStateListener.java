package app.cos.transfer;

import com.tencent.cos.xml.transfer.TransferState;

/**
 * 告知调用者当前的任务状态等
 *
 */
public interface TransferStateListener {

    /**
     * 任务状态回调
     *
     * @param state {@link TransferState}
     */
    void onStateChanged( TransferState state);
}
