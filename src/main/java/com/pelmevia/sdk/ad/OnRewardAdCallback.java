package com.pelmevia.sdk.ad;

/*
激励视频广告回调接口
 */


public interface OnRewardAdCallback extends OnAdCallback {

    //用户观看视频结束,获得奖励
    void onReward();

    //视频播放完毕后点击关闭按钮
    void onVideoCloseAfterComplete();

    //广告开始加载，不一定是本地已有缓存成功
    void onAdLoadStart();

}
