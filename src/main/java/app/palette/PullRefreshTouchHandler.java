/*
 * Turns raw touch events on a scrollable ViewGroup into pull-start, pull-move, pull-end and
 * scroll-offset callbacks. A small state field drives it: 0 idle, 1 content scrolled away from the
 * top, 2 pull started, 3 pulling, and 4 pull ended because the content scrolled. A pull can begin
 * only while the scroll offset is zero or below; that offset comes from the ScrollOffsetProvider
 * when one is set and from getScrollY otherwise. The container must forward its touch and
 * scroll-change events here, and nothing happens until a listener is set.
 */
package app.palette;

import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 下拉刷新的触摸事件处理类
 */

public class PullRefreshTouchHandler
{

	private ViewGroup view;
	
    /**
     * Y of the touch where the pull began; the pull distance is measured from it.
     */
    private float touchStartY = 0;
    private int pullDistance = 0;
    private int lastPullDistance = 0;
    private int state = 0;
    /**
     * Set on ACTION_UP and cleared on ACTION_DOWN, so onReleaseScroll reports only after the
     * finger has lifted.
     */
    private boolean released = false;

    private PullRefreshListener listener = null;
    private ScrollOffsetProvider offsetProvider = null;

    /**
     * 构造函数
     * @param view 监听的对象
     */
    public PullRefreshTouchHandler( ViewGroup view )
    {
        this.view = view;
    }

    /**
     * 获取控件内容区域的滚动偏移量
     * @return 滚动偏移量
     */
    public int getScrollOffset()
    {
        if ( offsetProvider != null )
        	return offsetProvider.getOffset();
        return view.getScrollY();
    }

    /**
     * 手指离开屏幕后，通知当前滚动偏移量
     */
    public void onReleaseScroll()
    {
        int scrollOffset = getScrollOffset();
        // Reports only after release, and only when the offset is not negative.
        if ( released && scrollOffset>=0 )
        	if (listener != null)
        		listener.onScrollOffset( view, 0, scrollOffset );
    }
    
    /**
     * 滚动条滚动时的事件
     */
    public void onScrollChanged ( int scrollX, int scrollY, int oldScrollX, int oldScrollY )
    {
		// While pulling, shifting touchStartY by the scroll change keeps the pull distance in step
		// with the content's movement.
		if ( state==3 && scrollY!=oldScrollY )
			touchStartY += scrollY-oldScrollY;
    }

    /**
     * 触摸事件处理方法
     * @param event MotionEvent对象
     * @return 如果返回true，则当前的事件子View可能无法接收到，返回false则可以
     */
    public boolean onTouchEvent( MotionEvent event )
    {
    	// Without a listener, events are ignored and no state changes either.
    	if ( listener==null )
    		return false;
    	
        switch ( event.getAction() )
        {
        	case MotionEvent.ACTION_DOWN:
        	{
        		released = false;
        		break;
        	}
        	
            case MotionEvent.ACTION_MOVE:
            {
                if ( getScrollOffset()>0 )
                {
                	// If the content scrolls during a started pull, the pull ends: state becomes 4
                	// and onPullEnd fires.
                	if ( state==3 || state==2 )
                	{
                		state = 4;
                		touchStartY = 0;
                		if ( listener!=null )
                			listener.onPullEnd( view );
                	}
                	else
                	{
                		state = 1;
                		int scrollOffset = getScrollOffset();
                        if ( listener!=null )
                        	listener.onScrollOffset( view, 0, scrollOffset );
                	}
                }
                else
                {
                	if ( state==3 || state==2 )
                	{
                		state = 3;
                		// For example, a pull that started at y 200 with the finger now at 260
                		// gives 60. onPullMove fires only when the distance differs from the last
                		// one reported, and true is returned so the event is consumed while the
                		// distance is positive.
                		pullDistance = (int)(event.getY()-touchStartY);
                		if ( pullDistance>0)
                		{
                			if ( pullDistance!=lastPullDistance )
                			{
                				lastPullDistance = pullDistance;
	                			if ( listener!=null )
	                				listener.onPullMove( view, 0, pullDistance );
                			}
                			return true;
                		}
                	}
                	else
                	{
                		// The first move while the content is at or above the top starts a pull at
                		// the current Y.
                		state = 2;
                		touchStartY = event.getY();
                		if ( listener!=null )
                			listener.onPullStart( view );
                	}
                }
                break;
            }
            	
            case MotionEvent.ACTION_CANCEL:
            {
                // A cancelled gesture ends a started pull and resets it to idle.
                endPull();
                break;
            }
            	
            case MotionEvent.ACTION_UP:
            {
            	released = true;
                // Lifting the finger ends a started pull and resets it to idle.
                endPull();
                break;
            }
        }
        
        // Returns false in every other case, so child views still receive the event.
        return false;
    }
    
    /**
     * Ends a started pull (state 2 or 3) and resets it to idle. States 1 and 4 stay until the next
     * move.
     */
    private void endPull()
    {
        if ( state==3 || state==2 )
        {
        	state = 0;
        	touchStartY = 0;
        	if ( listener!=null )
        		listener.onPullEnd( view );
        }
    }
    
    /**
     * 设置监听器
     */
    public void setListener( PullRefreshListener listener )
    {
    	this.listener = listener;
    }
    
    /**
     * 设置滚动偏移量提供者
     * @param offsetProvider ScrollOffsetProvider对象
     */
    public void setOffsetProvider( ScrollOffsetProvider offsetProvider )
    {
    	this.offsetProvider = offsetProvider;
    }
    	
}
