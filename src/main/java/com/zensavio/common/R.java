package com.zensavio.common;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class string {
		public static final int app_name = 0x7f0a0001;
	}
	public static final class drawable {
		public static final int coin_99cents = 0x7f020000;
		public static final int coin_animation_01 = 0x7f020001;
		public static final int coin_animation_02 = 0x7f020002;
		public static final int coin_animation_03 = 0x7f020003;
		public static final int coin_bg = 0x7f020004;
		public static final int coin_bg_2 = 0x7f020005;
		public static final int coin_bg_3 = 0x7f020006;
		public static final int coin_heads_01 = 0x7f020007;
		public static final int coin_heads_02 = 0x7f020008;
		public static final int coin_heads_03 = 0x7f020009;
		public static final int coin_piece_01 = 0x7f02000c;
		public static final int coin_piece_02 = 0x7f02000d;
		public static final int coin_shadow = 0x7f02000e;
		public static final int coin_splash_01 = 0x7f02000f;
		public static final int coin_splash_02 = 0x7f020010;
		public static final int coin_splash_03 = 0x7f020011;
		public static final int coin_splash_04 = 0x7f020012;
		public static final int coin_tab_01 = 0x7f020013;
		public static final int coin_tab_02 = 0x7f020014;
		public static final int coin_tails_01 = 0x7f020015;
		public static final int coin_tails_02 = 0x7f020016;
		public static final int coin_tails_03 = 0x7f020017;
		public static final int ic_launcher = 0x7f020030;
	}
}
