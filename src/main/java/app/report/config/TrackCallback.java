package app.report.config;

/**
 * 埋点结果回调
 */
public interface TrackCallback<T> {

    /**
     * 回调埋点结果
     *
     * @param data 结果
     */
    void onResult(T data);

}
