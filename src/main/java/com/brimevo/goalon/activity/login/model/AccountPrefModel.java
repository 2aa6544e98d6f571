/*
 * Holds the signed-in account's identity, access token, role, profile values and the left and
 * right MAC addresses as one preference-backed model. It extends PreferenceModel and supplies it
 * with a storage key and a storage manager through getKey and getStorageManager. Login state and
 * the coach role are worked out from user_id and role_type. The change-listener methods attach to
 * the shared preference resolved by that same key, so observers hear about changes to the stored
 * model.
 */
package com.brimevo.goalon.activity.login.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brimevo.goalon.sharepreference.AppPrefKey;
import com.brimevo.goalon.sharepreference.SpfManager;
import com.cyvirel.quick.base_library.utils.android.Log;
import com.cyvirel.quick.storage.persist.StorageManager;
import com.cyvirel.quick.storage.persist.spf.PreferenceKey;
import com.cyvirel.quick.storage.persist.spf.PreferenceModel;

import java.io.Serializable;

public class AccountPrefModel extends PreferenceModel<AccountPrefModel> implements Serializable {
	/**
	 * A fixed serialVersionUID means Java serialization of this Serializable model does not rely
	 * on a computed value, which shifts whenever members change.
	 */
	private static final long serialVersionUID = 131514869L;
	private String user_id;
	private String access_token;
	//C  教练角色
	private String role_type;
	private String password;
	private String role_related_id;
	private String user_name;
	private String head_image;
	private String message;
	/**
	 * Besides being stored, sex is the fallback result of getDefaultHeadPic for accounts that are
	 * not coaches.
	 */
	private int sex;
	private int status;

	private String left_mac;
	private String right_mac;

	/**
	 * True when at least one side has a non-empty MAC. For example, a null left and a filled right
	 * give true, while null or empty on both sides gives false.
	 */
	public boolean hasMac() {
		return ! TextUtils.isEmpty(left_mac) || ! TextUtils.isEmpty(right_mac);
	}

	/**
	 * The MAC setters return this so both sides can be set in one chain, and each logs the new
	 * value under the "lintest" tag.
	 */
	public AccountPrefModel setLeft_mac(String left_mac) {
		Log.d("lintest", "AccountPrefModel set left mac %s", left_mac);
		this.left_mac = left_mac;
		return this;
	}

	public AccountPrefModel setRight_mac(String right_mac) {
		Log.d("lintest", "AccountPrefModel set right mac %s", right_mac);
		this.right_mac = right_mac;
		return this;
	}

	public String getLeft_mac() {
		return left_mac;
	}

	public String getRight_mac() {
		return right_mac;
	}

	/**
	 * An exact uppercase "C" role always gives 2. Any other role, including lowercase "c", returns
	 * sex unchanged, so sex 1 gives 1.
	 */
	public int getDefaultHeadPic() {
		return "C".equals(role_type) ? 2 : sex;
	}

	/**
	 * Login depends only on user_id being non-null, so an empty string still counts as logged in.
	 */
	public boolean isLogin() {
		return user_id != null;
	}

	/**
	 * The check ignores case, so both "C" and "c" mark a coach.
	 */
	public boolean isCoach() {
		return "c".equalsIgnoreCase(role_type);
	}

	@Override
	public PreferenceKey<String> getKey() {
		return AppPrefKey.ACCOUNT_MODEL_CONFIG;
	}

	@Override
	public StorageManager getStorageManager() {
		return SpfManager.getInstance();
	}

	@Override
	public void registerChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
		// The listener is attached to the preference for this model's key, and it is detached only
		// by passing the same instance to unregisterChangeListener.
		SpfManager.getInstance().getSharedPreference(getKey()).registerOnChangedListener(onSharedPreferenceChangeListener);
	}

	@Override
	public void unregisterChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
		SpfManager.getInstance().getSharedPreference(getKey()).unregisterOnChangedListener(onSharedPreferenceChangeListener);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getRole_related_id() {
		return role_related_id;
	}

	public void setRole_related_id(String role_related_id) {
		this.role_related_id = role_related_id;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getHead_image() {
		return head_image;
	}

	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}

	public String getRole_type() {
		return role_type;
	}

	public void setRole_type(String role_type) {
		this.role_type = role_type;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getSex(){
		return sex;
	}

	/**
	 * The output covers identity, token, role, password, profile fields and sex; status, message
	 * and both MAC fields are left out.
	 */
	@Override
	public String toString() {
		return "AccountPrefModel{" +
				"user_id='" + user_id + '\'' +
				", access_token='" + access_token + '\'' +
				", role_type='" + role_type + '\'' +
				", password='" + password + '\'' +
				", role_related_id='" + role_related_id + '\'' +
				", user_name='" + user_name + '\'' +
				", head_image='" + head_image + '\'' +
				", sex=" + sex +
				'}';
	}
}
