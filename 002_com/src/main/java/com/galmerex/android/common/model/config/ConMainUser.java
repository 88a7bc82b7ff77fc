/*
 * Holds 36 String settings and one int as independent fields, each with exactly one getter and one
 * setter that touch only that field. Every String starts null and stays null until its setter
 * runs. bindPhoneThirdDay is the one exception: it starts at 30, so a reader gets a number even if
 * nothing ever sets it. The accessors do not follow field order (getKefu and setKefu are split by
 * the unbind_hint pair), so find a member by name rather than by position. Nothing here checks
 * format or content.
 */
package com.galmerex.android.common.model.config;

/**
 * 我的界面配置文件
 * */
public class ConMainUser {

	/**
	 * These three are text, not numeric types, so any value is stored exactly as set, with no
	 * rounding or parsing.
	 */
	private String zongzichan;
	private String leijishouyi;
	private String zhanghuyue;

	private String wodelicai;
	private String jiaoyijilu;
	private String yinhangka;
	private String hongbao;

	private String kefu;
	private String gengduo;
	private String activity;

	private String helpUrl;
	private String about_lima;

	/**
	 * These are plain Strings, so nothing checks that the two _url fields hold a well-formed
	 * address or that the hint is non-empty.
	 */
	private String login_url;
	private String bind_card_url;
	private String unbind_hint;

	private String feedback;
	private String helpFeedback;
	/**
	 * The number is kept as a String, which keeps leading zeros or separators that a numeric type
	 * would drop.
	 */
	private String helpFeedbackPhoneNumber;
	private String bangzhu;
	private String haoping;
	private String jinku;
	/**
	 * This is a String rather than a number, so any day count or wording is kept as given and
	 * never parsed here.
	 */
	private String helpFeedbackWorkingDays;
	/**
	 * Underscore and camel-case names are mixed in this group, as in helpFeedback_desc beside
	 * helpFeedbackPhoneNumber. Each accessor copies its field's spelling, so callers must match it
	 * exactly.
	 */
	private String helpFeedback_desc;
	private String jieqian_desc;
	private String gupiao_desc;
	private String hongbao_list_title;
	private String kefuDialogTitle;
	private String kefuDialogConn;
	private String kefuDialogNumDesc;
	private String kefuNumHongKang;
	
	private String jieqian;
	private String gupiao;
	/**
	 * The three _url fields are stored as plain Strings with no parsing or format check here, so a
	 * malformed or empty value passes through unchanged to whoever reads it.
	 */
	private String assets_url;
	private String gupiao_url;
	private String jieqian_url;
	private String phoneUpdateDialog;
	
	/**
	 * This initializer sets the value to 30 when an instance is built. setBindPhoneThirdDay
	 * replaces it with any int, zero or negative included, since nothing bounds it.
	 */
	private int bindPhoneThirdDay = 30; 

	public String getAbout_lima() {
		return about_lima;
	}

	public void setAbout_lima(String about_lima) {
		this.about_lima = about_lima;
	}

	public String getHelpUrl() {
		return helpUrl;
	}

	public void setHelpUrl(String helpUrl) {
		this.helpUrl = helpUrl;
	}

	public String getBangzhu() {
		return bangzhu;
	}

	public void setBangzhu(String bangzhu) {
		this.bangzhu = bangzhu;
	}

	public String getZongzichan() {
		return zongzichan;
	}

	public void setZongzichan(String zongzichan) {
		this.zongzichan = zongzichan;
	}

	public String getLeijishouyi() {
		return leijishouyi;
	}

	public void setLeijishouyi(String leijishouyi) {
		this.leijishouyi = leijishouyi;
	}

	public String getWodelicai() {
		return wodelicai;
	}

	public void setWodelicai(String wodelicai) {
		this.wodelicai = wodelicai;
	}

	public String getJiaoyijilu() {
		return jiaoyijilu;
	}

	public void setJiaoyijilu(String jiaoyijilu) {
		this.jiaoyijilu = jiaoyijilu;
	}

	public String getYinhangka() {
		return yinhangka;
	}

	public void setYinhangka(String yinhangka) {
		this.yinhangka = yinhangka;
	}

	public String getHongbao() {
		return hongbao;
	}

	public void setHongbao(String hongbao) {
		this.hongbao = hongbao;
	}

	public String getKefu() {
		return kefu;
	}

	/**
	 * The unbind_hint pair sits between getKefu and setKefu; each of the four still reads or
	 * writes only its own field.
	 */
	public String getUnbind_hint() {
		return unbind_hint;
	}

	public void setUnbind_hint(String unbind_hint) {
		this.unbind_hint = unbind_hint;
	}

	public void setKefu(String kefu) {
		this.kefu = kefu;
	}

	public String getGengduo() {
		return gengduo;
	}

	public void setGengduo(String gengduo) {
		this.gengduo = gengduo;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getZhanghuyue() {
		return zhanghuyue;
	}

	public void setZhanghuyue(String zhanghuyue) {
		this.zhanghuyue = zhanghuyue;
	}

	/**
	 * Both getters come before both setters here, unlike the get-then-set pattern used elsewhere;
	 * declaration order has no effect on behaviour.
	 */
	public String getLogin_url() {
		return login_url;
	}

	public String getBind_card_url() {
		return bind_card_url;
	}

	public void setLogin_url(String login_url) {
		this.login_url = login_url;
	}

	public void setBind_card_url(String bind_card_url) {
		this.bind_card_url = bind_card_url;
	}

	public String getHaoping() {
		return haoping;
	}

	public void setHaoping(String haoping) {
		this.haoping = haoping;
	}

	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public String getHelpFeedback() {
		return helpFeedback;
	}

	public void setHelpFeedback(String helpFeedback) {
		this.helpFeedback = helpFeedback;
	}

	public String getJinku() {
		return jinku;
	}

	public void setJinku(String jinku) {
		this.jinku = jinku;
	}

	public String getHelpFeedbackPhoneNumber() {
		return helpFeedbackPhoneNumber;
	}

	public void setHelpFeedbackPhoneNumber(String helpFeedbackPhoneNumber) {
		this.helpFeedbackPhoneNumber = helpFeedbackPhoneNumber;
	}

	public String getHelpFeedbackWorkingDays() {
		return helpFeedbackWorkingDays;
	}

	public void setHelpFeedbackWorkingDays(String helpFeedbackWorkingDays) {
		this.helpFeedbackWorkingDays = helpFeedbackWorkingDays;
	}

	public String getGupiao_desc() {
		return gupiao_desc;
	}

	public void setGupiao_desc(String gupiao_desc) {
		this.gupiao_desc = gupiao_desc;
	}

	public String getGupiao() {
		return gupiao;
	}

	public void setGupiao(String gupiao) {
		this.gupiao = gupiao;
	}

	public String getHongbao_list_title() {
		return hongbao_list_title;
	}

	public void setHongbao_list_title(String hongbao_list_title) {
		this.hongbao_list_title = hongbao_list_title;
	}

	public String getKefuDialogTitle() {
		return kefuDialogTitle;
	}

	public void setKefuDialogTitle(String kefuDialogTitle) {
		this.kefuDialogTitle = kefuDialogTitle;
	}

	public String getKefuDialogConn() {
		return kefuDialogConn;
	}

	public void setKefuDialogConn(String kefuDialogConn) {
		this.kefuDialogConn = kefuDialogConn;
	}

	public String getKefuDialogNumDesc() {
		return kefuDialogNumDesc;
	}

	public void setKefuDialogNumDesc(String kefuDialogNumDesc) {
		this.kefuDialogNumDesc = kefuDialogNumDesc;
	}

	public String getKefuNumHongKang() {
		return kefuNumHongKang;
	}

	public void setKefuNumHongKang(String kefuNumHongKang) {
		this.kefuNumHongKang = kefuNumHongKang;
	}

	public String getAssets_url() {
		return assets_url;
	}

	public void setAssets_url(String assets_url) {
		this.assets_url = assets_url;
	}

	public String getGupiao_url() {
		return gupiao_url;
	}

	public void setGupiao_url(String gupiao_url) {
		this.gupiao_url = gupiao_url;
	}

	public String getPhoneUpdateDialog() {
		return phoneUpdateDialog;
	}

	public void setPhoneUpdateDialog(String phoneUpdateDialog) {
		this.phoneUpdateDialog = phoneUpdateDialog;
	}

	/**
	 * Returns 30 on a fresh instance, unlike every String getter in the class, which returns null
	 * until its setter runs.
	 */
	public int getBindPhoneThirdDay() {
		return bindPhoneThirdDay;
	}

	public void setBindPhoneThirdDay(int bindPhoneThirdDay) {
		this.bindPhoneThirdDay = bindPhoneThirdDay;
	}

	public String getJieqian() {
		return jieqian;
	}

	public void setJieqian(String jieqian) {
		this.jieqian = jieqian;
	}

	public String getJieqian_desc() {
		return jieqian_desc;
	}

	public void setJieqian_desc(String jieqian_desc) {
		this.jieqian_desc = jieqian_desc;
	}

	public String getJieqian_url() {
		return jieqian_url;
	}

	public void setJieqian_url(String jieqian_url) {
		this.jieqian_url = jieqian_url;
	}

	public String getHelpFeedback_desc() {
		return helpFeedback_desc;
	}

	public void setHelpFeedback_desc(String helpFeedback_desc) {
		this.helpFeedback_desc = helpFeedback_desc;
	}

}
