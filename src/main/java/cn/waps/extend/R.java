package cn.waps.extend;

final public class R {

	// 布局
	final public static class layout {
		public static final int detail = 0x7f03001b;
		public static final int slidewall = 0x7f030028;
	}

	// 字符串
	final public static class string {
		public static final int ok = 0x7f060000;
		public static final int cancel = 0x7f060001;
		public static final int more = 0x7f060002;
		public static final int app_recommend = 0x7f060003;
		public static final int start_game = 0x7f060004;
		public static final int start_game_title = 0x7f060005;
		public static final int start_game_msg = 0x7f060006;
		public static final int exit_prompt = 0x7f060007;
		public static final int exit_msg = 0x7f060008;
	}

	// 标识符
	public static final class id {
		public static final int detail = 0x7f080050;
		public static final int detail_content = 0x7f080051;
		public static final int detail_icon = 0x7f080052;// 下载icon
		public static final int detail_title = 0x7f080053;
		public static final int detail_version = 0x7f080054;// 版本信息
		public static final int detail_filesize = 0x7f080055;// 文件大小
		public static final int detail_downButton1 = 0x7f080056;// 下载按钮
		public static final int detail_description = 0x7f080057;// 下载描述
		public static final int detail_image1 = 0x7f080058;
		public static final int detail_image2 = 0x7f080059;
		public static final int detail_downButton2 = 0x7f08005a;// 下载按钮双
		public static final int slidingdrawerLayout = 0x7f080071;
		public static final int slidingDrawer = 0x7f080072;
		public static final int drawerContent = 0x7f080073;
		public static final int drawerHandle = 0x7f080074;

	}

	// 图片资源
	public static final class drawable {
		public static final int close = 0x7f02007a;
		public static final int detail_bg = 0x7f02007d;// 详情背景图
		public static final int down_ico = 0x7f02007e;// 下载
		public static final int handle_down = 0x7f020082;
		public static final int handle_up = 0x7f020083;
		public static final int item_bg = 0x7f02008b;// 条目背景图
		public static final int title_bg = 0x7f020097;// 头背景图
	}
}
