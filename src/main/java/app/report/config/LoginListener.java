package app.report.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * 登录监听器
 */
public interface LoginListener {
    /**
     * 处理服务器下发的配置
     *
     * @param json 服务器下发的配置
     * @return 处理结果
     */
    boolean handleConfig(@NonNull JSONObject json);


    /**
     * 广告信息返回
     *
     * @param result adInfo
     */
    void onAdInfo(@NonNull LoginResult result);

    /**
     * 出错处理
     *
     * @param errorMessage 错误信息
     */
    void onError(@Nullable String errorMessage);

    /**
     * 登录结束
     */
    void onFinish();
}
