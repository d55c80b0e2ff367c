/*
 * Builds and sends the user-account requests: login, register, password reset, binding, profile,
 * levels, tags and mute state. Each method follows the same three steps. HttpMap.getMap is given
 * an anonymous Action that puts the method's arguments into a string map, an endpoint path is
 * appended to HttpClentLinkNet.BaseAddr, and the map is posted through the YRequest singleton. The
 * post also carries the bean class the reply is parsed into and the caller's CallBack. The class
 * keeps no fields, so calls share no client-side state, and since every method returns void the
 * caller sees results only through the CallBack.
 */
package com.calvetia.reducefat.Api.User;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.brinonor.library.helper.user.LabelBean;
import com.brinonor.library.helper.user.UserBean;
import com.brinonor.library.helper.user.UserLevelBean;
import com.calvetia.reducefat.Api.User.bean.LoginBean;
import com.calvetia.reducefat.Api.User.bean.RegisterStatusBean;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

/**
 * 用户相关接口：登录、注册、找回密码、绑定、用户信息、等级、标签、禁言状态
 */
public class UserApi {

    /**
     * 手机号登录
     */
    public void login(Context context, final String phone, final String password, CallBack<LoginBean> callBack) {
        // The Action supplies this request's own fields to HttpMap.getMap. The anonymous class
        // captures phone and password, which is why they are declared final.
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // HashMap accepts null values, so a null argument is put as-is rather than
                // rejected here.
                map.put("phone", phone);
                map.put("password", password);
            }
        });
        // The path begins with a slash and is joined by plain concatenation, so no separator is
        // added between BaseAddr and the path.
        String url = HttpClentLinkNet.BaseAddr + "/phoneUser/login";
        // LoginBean.class tells YRequest what type to build the reply into. The CallBack's type
        // parameter must match it.
        YRequest.getInstance().post(context, url, LoginBean.class, params, callBack);
    }

    /**
     * 第三方登录
     *
     * @param accountNumber 第三方账号（openId）
     * @param type          1:QQ 2:微信 3:新浪
     */
    public void otherLogin(Context context, final String accountNumber, final String icon, final String nickName, final int type, CallBack<LoginBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("accountNumber", accountNumber);
                map.put("icon", icon);
                map.put("nickName", nickName);
                // type is an int sent as decimal text, so QQ's 1 is posted as "1".
                map.put("type", String.valueOf(type));
            }
        });
        // This endpoint returns the same LoginBean as phone login, so one result handler can serve
        // both flows.
        String url = HttpClentLinkNet.BaseAddr + "/phoneUser/otherLogin";
        YRequest.getInstance().post(context, url, LoginBean.class, params, callBack);
    }

    /**
     * 注册
     */
    public void register(Context context, final String phone, final String password, final String nickName, final String sex, final String contact, CallBack<LoginBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("phone", phone);
                map.put("password", password);
                map.put("nickName", nickName);
                // sex is already a String and is sent unchanged; any coding of its values is up to
                // the caller.
                map.put("sex", sex);
                map.put("contact", contact);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/phoneUser/register";
        YRequest.getInstance().post(context, url, LoginBean.class, params, callBack);
    }

    /**
     * 重置密码
     *
     * @param oldPassword 找回密码时为空
     * @param verifyCode  短信验证码
     */
    public void resetPassword(Context context, final String phone, final String password, final String oldPassword, final String verifyCode, CallBack<LoginBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("phone", phone);
                map.put("password", password);
                // The oldPassword key is always put, even in the recovery case where the caller
                // has no old password to pass.
                map.put("oldPassword", oldPassword);
                map.put("verifyCode", verifyCode);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/phoneUser/resetPassword";
        YRequest.getInstance().post(context, url, LoginBean.class, params, callBack);
    }

    /**
     * 绑定账号（手机号或第三方账号）
     *
     * @param type 0:手机号 1:QQ 2:微信 3:新浪
     */
    public void userBind(Context context, final String phone, final String accountNumber, final String nickName, final String password, final int type, final String userId, CallBack<LoginBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("phone", phone);
                map.put("accountNumber", accountNumber);
                map.put("nickName", nickName);
                map.put("password", password);
                // All six keys are sent whatever type is, so this method does not choose between
                // phone and accountNumber.
                map.put("type", String.valueOf(type));
                map.put("userId", userId);
            }
        });
        // Binding and unbinding both parse their replies as LoginBean.
        String url = HttpClentLinkNet.BaseAddr + "/phoneUser/bind";
        YRequest.getInstance().post(context, url, LoginBean.class, params, callBack);
    }

    /**
     * 解除绑定
     *
     * @param type 0:手机号 1:QQ 2:微信 3:新浪
     */
    public void userUnbind(Context context, final String phone, final int type, final String userId, CallBack<LoginBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("phone", phone);
                // Unbinding sends no accountNumber. Only phone, the numeric type and userId go to
                // the server.
                map.put("type", String.valueOf(type));
                map.put("userId", userId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/phoneUser/unbind";
        YRequest.getInstance().post(context, url, LoginBean.class, params, callBack);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(Context context, final String id, CallBack<UserBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // This single-id overload sends no mobileId field at all.
                map.put("id", id);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/phoneUser/userInfo";
        YRequest.getInstance().post(context, url, UserBean.class, params, callBack);
    }

    /**
     * 获取其他用户的信息
     *
     * @param id       被查看的用户id
     * @param mobileId 当前登录用户id（用于关注状态）
     */
    public void getUserInfo(Context context, final String id, final String mobileId, CallBack<UserBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("id", id);
                // This overload posts to the same userInfo path as the one above. The extra
                // mobileId key is the only difference.
                map.put("mobileId", mobileId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/phoneUser/userInfo";
        YRequest.getInstance().post(context, url, UserBean.class, params, callBack);
    }

    /**
     * 获取积分等级列表
     */
    public void getIntegralGrade(Context context, CallBack<UserLevelBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // sysCode is a fixed literal in the code, not a caller argument, so every call
                // sends the same value.
                map.put("sysCode", "LTYT");
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/integral/getIntegralGrade";
        YRequest.getInstance().post(context, url, UserLevelBean.class, params, callBack);
    }

    /**
     * 获取标签列表
     */
    public void gettagList(Context context, CallBack<LabelBean> callBack) {
        // getMap is called without an Action, so no request-specific fields are added for the tag
        // list.
        HashMap<String, String> params = HttpMap.getMap();
        String url = HttpClentLinkNet.BaseAddr + "/phoneUser/tagList";
        YRequest.getInstance().post(context, url, LabelBean.class, params, callBack);
    }

    /**
     * 查询手机号是否已注册
     */
    public void getRegisterStatus(Context context, final String phone, CallBack<RegisterStatusBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("phone", phone);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/phoneUser/registerStatus";
        // The reply is parsed into RegisterStatusBean, not LoginBean, since this call only checks
        // a phone number.
        YRequest.getInstance().post(context, url, RegisterStatusBean.class, params, callBack);
    }

    /**
     * 给用户设置标签
     *
     * @param tagList 标签，逗号分隔
     */
    public void addTagToUser(Context context, final String tagList, final String userId, CallBack<BaseBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // tagList is one String, so the caller must join several tags into it before
                // calling.
                map.put("tagList", tagList);
                map.put("userId", userId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/phoneUser/addTag";
        // A plain BaseBean is requested because this call carries no payload beyond the base
        // fields.
        YRequest.getInstance().post(context, url, BaseBean.class, params, callBack);
    }

    /**
     * 获取禁言状态
     */
    public void getForbidState(Context context, final String userId, CallBack<ForbidBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/phoneUser/forbidState";
        // The reply is parsed into ForbidBean, so the callback can read getIfgag.
        YRequest.getInstance().post(context, url, ForbidBean.class, params, callBack);
    }
}
