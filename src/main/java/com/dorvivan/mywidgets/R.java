package com.dorvivan.mywidgets;

public final class R {
	public static final class attr {
		/**
		 * list view的背景
		 */
		public static final int srlbg = 0x7f010130;

		/**
		 * 字体大小
		 */
		public static final int srlTextSize = 0x7f010131;

		/**
		 * 字体颜色
		 */
		public static final int srlTextColor = 0x7f010132;

		/**
		 * 箭头方向
		 */
		public static final int roateImage = 0x7f010133;

		/**
		 * 箭头背景
		 */
		public static final int flipImage = 0x7f010134;

		/**
		 * 加载完成后的箭头
		 */
		public static final int finishedImage = 0x7f010135;

		/**
		 * 上拉
		 */
		public static final int ptr = 0x7f010136;

		/**
		 * 下拉
		 */
		public static final int ptl = 0x7f010137;

		/**
		 * 下拉刷新label
		 */
		public static final int pullDownLabel = 0x7f010138;

		/**
		 * 正在下拉刷新label
		 */
		public static final int refreshingLabel = 0x7f010139;

		/**
		 * 松开刷新label
		 */
		public static final int releaseDownLabel = 0x7f01013a;

		/**
		 * 上拉加载label
		 */
		public static final int pullUpLabel = 0x7f01013b;

		/**
		 * 加载中label
		 */
		public static final int loadingLabel = 0x7f01013c;

		/**
		 * 松开加载label
		 */
		public static final int releaseUpLabel = 0x7f01013d;

		/**
		 * 动画样式
		 */
		public static final int srlAnimationStyle = 0x7f01013e;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f080051;
		public static final int activity_vertical_margin = 0x7f080052;
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f020055;
		public static final int navigationbar_account_check_highlighted = 0x7f02005a;
		public static final int navigationbar_refresh_highlighted = 0x7f02005b;
	}

	public static final class id {
		public static final int flip = 0x7f0c0028;
		public static final int rotate = 0x7f0c0029;
	}

	public static final class string {
		public static final int action_settings = 0x7f07003b;
		public static final int app_name = 0x7f07003c;
		public static final int hello_world = 0x7f070077;
	}

	public static final class styleable {

		/**
		 * Attributes that can be used with a SwipeLayout. <p>Includes the
		 * following attributes:</p> <table> <colgroup> <col width="25%" />
		 * <col /> </colgroup> <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code> {@link #swiperefresh_finishedImage }</code></td><td>加载完成后的箭头</td></tr>
		 * <tr><td><code>{@link #swiperefresh_flipImage }</code></td><td>箭头背景</td></tr>
		 * <tr><td> <code> {@link #swiperefresh_loadingLabel }</code></td><td>加载中label</td></tr>
		 * <tr><td><code> {@link #swiperefresh_ptl }</code></td><td>下拉</td></tr>
		 * <tr><td><code> {@link #swiperefresh_ptr }</code></td><td>上拉</td></tr>
		 * <tr><td><code> {@link #swiperefresh_pullDownLabel }</code></td><td>
		 * 下拉刷新label</td></tr> <tr><td><code> {@link #swiperefresh_pullUpLabel
		 * }</code></td><td>上拉加载label</td></tr> <tr><td><code> {@link #swiperefresh_refreshingLabel
		 * }</code></td><td>正在下拉刷新label</td></tr> <tr><td><code> {@link #swiperefresh_releaseDownLabel
		 * }</code></td><td>松开刷新label</td></tr> <tr><td><code> {@link #swiperefresh_releaseUpLabel
		 * }</code></td><td>松开加载label</td></tr> <tr><td><code> {@link #swiperefresh_roateImage
		 * }</code></td><td>箭头方向</td></tr> <tr><td><code> {@link #swiperefresh_srlAnimationStyle
		 * }</code></td><td>动画样式</td></tr> <tr><td><code> {@link #swiperefresh_srlTextColor
		 * }</code></td><td>字体颜色</td></tr> <tr><td><code> {@link #swiperefresh_srlTextSize
		 * }</code></td><td>字体大小</td></tr> <tr><td><code> {@link #swiperefresh_srlbg
		 * }</code></td><td>list view的背景</td></tr> </table>
		 * 
		 * @see #swiperefresh_finishedImage
		 * @see #swiperefresh_flipImage
		 * @see #swiperefresh_loadingLabel
		 * @see #swiperefresh_ptl
		 * @see #swiperefresh_ptr
		 * @see #swiperefresh_pullDownLabel
		 * @see #swiperefresh_pullUpLabel
		 * @see #swiperefresh_refreshingLabel
		 * @see #swiperefresh_releaseDownLabel
		 * @see #swiperefresh_releaseUpLabel
		 * @see #swiperefresh_roateImage
		 * @see #swiperefresh_srlAnimationStyle
		 * @see #swiperefresh_srlTextColor
		 * @see #swiperefresh_srlTextSize
		 * @see #swiperefresh_srlbg
		 */
		public static final int[] swiperefresh = { 0x7f010130, 0x7f010131,
				0x7f010132, 0x7f010133, 0x7f010134, 0x7f010135, 0x7f010136,
				0x7f010137, 0x7f010138, 0x7f010139, 0x7f01013a, 0x7f01013b,
				0x7f01013c, 0x7f01013d, 0x7f01013e };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.dorvivan.mywidgets.R.attr#loadingLabel} attribute's value
		 * can be found in the {@link #swiperefresh} array.
		 * 
		 * @attr name com.dorvivan.mywidgets:loadingLabel
		 */
		public static final int swiperefresh_loadingLabel = 12;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.dorvivan.mywidgets.R.attr#ptl}
		 * attribute's value can be found in the {@link #swiperefresh} array.
		 * 
		 * @attr name com.dorvivan.mywidgets:ptl
		 */
		public static final int swiperefresh_ptl = 7;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.dorvivan.mywidgets.R.attr#ptr}
		 * attribute's value can be found in the {@link #swiperefresh} array.
		 * 
		 * @attr name com.dorvivan.mywidgets:ptr
		 */
		public static final int swiperefresh_ptr = 6;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.dorvivan.mywidgets.R.attr#pullDownLabel} attribute's value
		 * can be found in the {@link #swiperefresh} array.
		 * 
		 * @attr name com.dorvivan.mywidgets:pullDownLabel
		 */
		public static final int swiperefresh_pullDownLabel = 8;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.dorvivan.mywidgets.R.attr#pullUpLabel} attribute's value
		 * can be found in the {@link #swiperefresh} array.
		 * 
		 * @attr name com.dorvivan.mywidgets:pullUpLabel
		 */
		public static final int swiperefresh_pullUpLabel = 11;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.dorvivan.mywidgets.R.attr#refreshingLabel} attribute's value
		 * can be found in the {@link #swiperefresh} array.
		 * 
		 * @attr name com.dorvivan.mywidgets:refreshingLabel
		 */
		public static final int swiperefresh_refreshingLabel = 9;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.dorvivan.mywidgets.R.attr#releaseDownLabel} attribute's
		 * value can be found in the {@link #swiperefresh} array.
		 * 
		 * @attr name com.dorvivan.mywidgets:releaseDownLabel
		 */
		public static final int swiperefresh_releaseDownLabel = 10;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.dorvivan.mywidgets.R.attr#releaseUpLabel} attribute's value
		 * can be found in the {@link #swiperefresh} array.
		 * 
		 * @attr name com.dorvivan.mywidgets:releaseUpLabel
		 */
		public static final int swiperefresh_releaseUpLabel = 13;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.dorvivan.mywidgets.R.attr#roateImage} attribute's value can
		 * be found in the {@link #swiperefresh} array.
		 * 
		 * @attr name com.dorvivan.mywidgets:roateImage
		 */
		public static final int swiperefresh_roateImage = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.dorvivan.mywidgets.R.attr#srlAnimationStyle} attribute's
		 * value can be found in the {@link #swiperefresh} array.
		 * 
		 * @attr name com.dorvivan.mywidgets:srlAnimationStyle
		 */
		public static final int swiperefresh_srlAnimationStyle = 14;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.dorvivan.mywidgets.R.attr#srlTextColor} attribute's value
		 * can be found in the {@link #swiperefresh} array.
		 * 
		 * @attr name com.dorvivan.mywidgets:srlTextColor
		 */
		public static final int swiperefresh_srlTextColor = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.dorvivan.mywidgets.R.attr#srlTextSize} attribute's value can
		 * be found in the {@link #swiperefresh} array.
		 * 
		 * @attr name com.dorvivan.mywidgets:srlTextSize
		 */
		public static final int swiperefresh_srlTextSize = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.dorvivan.mywidgets.R.attr#srlbg} attribute's value can be
		 * found in the {@link #swiperefresh} array.
		 * 
		 * @attr name com.dorvivan.mywidgets:srlbg
		 */
		public static final int swiperefresh_srlbg = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.dorvivan.mywidgets.R.attr#finishedImage} attribute's value
		 * can be found in the {@link #swiperefresh} array.
		 * 
		 * @attr name com.dorvivan.mywidgets:finishedImage
		 */
		public static final int swiperefresh_finishedImage = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.dorvivan.mywidgets.R.attr#flipImage} attribute's value can
		 * be found in the {@link #swiperefresh} array.
		 * 
		 * @attr name com.dorvivan.mywidgets:flipImage
		 */
		public static final int swiperefresh_flipImage = 4;
	}
}
