package altalio;

import com.tencent.rfix.loader.entity.RFixLoadResult;

/**
 * 补丁加载结果监听器
 */
public interface LoadResultListener {

    /**
     * 补丁加载结果回调
     *
     * @param result 补丁加载结果
     */
    void onLoadResult(RFixLoadResult result);

}
