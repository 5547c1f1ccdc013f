package app.palette;

import android.view.ViewGroup;

/**
 * 监听刷新事件
 */
public interface PullRefreshListener
{
    /**
     * 拉动过程
     * @param view 监听的对象
     * @param scrollX 滚动坐标X
     * @param scrollY 滚动坐标Y
     */
    void onPullMove( ViewGroup view, int scrollX, int scrollY );

    /**
     * 拉动开始
     * @param view 监听的对象
     */
    void onPullStart( ViewGroup view );

    /**
     * 拉动结束
     * @param view 监听的对象
     */
    void onPullEnd( ViewGroup view );

    /**
     * 滚动偏移量通知
     * @param view 监听的对象
     * @param scrollX 滚动坐标X
     * @param scrollY 滚动坐标Y
     */
    void onScrollOffset( ViewGroup view, int scrollX, int scrollY );
}
