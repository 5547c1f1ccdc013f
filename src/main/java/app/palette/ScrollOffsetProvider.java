package app.palette;

/**
 * 获取对象内容相对于可视范围的滚动距离
 */
public interface ScrollOffsetProvider
{
	/**
	 * 滚动距离
	 * @return Y方向滚动距离
	 */
	int getOffset();
}
