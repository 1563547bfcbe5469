package altalio;

import patchinstall.PatchLogger;

/**
 * 补丁安装结果上报接口
 */
public interface PatchReporter {

    /**
     * 补丁安装回调
     *
     * @param patchResult 补丁安装结果
     */
    void onPatchResult(PatchLogger patchResult);

    /**
     * 补丁安装结果监听器
     */
    interface PatchResultListener {

        /**
         * 补丁安装回调
         *
         * @param patchResult 补丁安装结果
         */
        void onPatchResult(PatchLogger patchResult);

    }

    /**
     * 添加补丁安装结果监听器
     */
    void addListener(PatchResultListener listener);

    /**
     * 移除补丁安装结果监听器
     */
    void removeListener(PatchResultListener listener);

}
