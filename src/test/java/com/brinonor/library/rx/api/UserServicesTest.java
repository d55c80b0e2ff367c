/*
 * Calls the user-area services against the test server and subscribes each call through RxManager
 * with an Rx recorder that await waits on. The follow, head image and shop login calls go through
 * UserInfoInteractorImpl, while the measurement and comment services are built directly from
 * NetManager. Tests seed or read the server's tables under its lock. Uploads are multipart bodies
 * built with Utils.buildMultipartBody from temp files, and each test checks both the reply and the
 * stored rows.
 */
package com.brinonor.library.rx.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.RxManager;
import com.brinonor.library.rx.RxSubscriber;
import com.brinonor.library.rx.bean.FansBean;
import com.brinonor.library.rx.bean.YouzanBean;
import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.brinonor.library.rx.bean.measurebody.MeasureBodyBean;
import com.brinonor.library.rx.bean.measurebody.MeasureLineBean;
import com.brinonor.library.rx.net.NetManager;
import com.brinonor.library.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hzlh.sdk.net.YFile;
import com.module.ljpart.mvp.interactor.impl.UserInfoInteractorImpl;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import standin.BackendServer;
import standin.ServerTestBase;

/**
 * The Retrofit services of the user area against the stand-in server: UserInfoService through the
 * app's UserInfoInteractorImpl, MeasureBodyService and PublishCommentService through NetManager
 * (their interactors don't compile yet), each subscribed with the app's RxManager.
 */
public class UserServicesTest extends ServerTestBase {

    /** Records what RxManager delivers on the main thread. */
    static class Rx<T> extends RxSubscriber<T> {
        T value;
        boolean error;
        /**
         * Both callbacks set done, so await returns after a failure too, and error tells the two
         * cases apart.
         */
        boolean done;

        Rx(Context context) {
            super(false, context);
        }

        @Override
        protected void _onNext(T t) {
            value = t;
            done = true;
        }

        @Override
        protected void _onError() {
            error = true;
            done = true;
        }

        /**
         * Waits on done through the base class's awaitMain and returns this, so reads can be
         * chained.
         */
        Rx<T> await() throws InterruptedException {
            awaitMain(() -> done);
            return this;
        }
    }

    @Test
    public void followListsHeadImageAndShopLogin() throws Exception {
        // The follows table is emptied and refilled under the server's lock so the lists below see
        // exactly two rows: 101 follows 201, and 103 follows 101.
        synchronized (server) {
            JsonArray follows = server.table("follows");
            while (follows.size() > 0) {
                follows.remove(0);
            }
            follows.add(new Gson().fromJson("{'id':'9001','userId':'101','anchorId':'201'}", JsonObject.class));
            follows.add(new Gson().fromJson("{'id':'9002','userId':'103','anchorId':'101'}", JsonObject.class));
        }
        UserInfoInteractorImpl interactor = new UserInfoInteractorImpl();
        Rx<List<FansBean>> following = new Rx<>(app);
        RxManager.getInstance().subscribeCon(interactor.attentionInfoList("101", "0"), following);
        // 101's following list starts with anchor 201, marked isFollow 1. The fans list holds 103
        // with isFollow 0, because 101 does not follow 103 back.
        FansBean anchor = following.await().value.get(0);
        assertEquals("健身主播阿杰", anchor.getAnchorpersonName());
        assertEquals(1, anchor.getIsFollow());
        Rx<List<FansBean>> fans = new Rx<>(app);
        RxManager.getInstance().subscribeCon(interactor.followMeInfoList("101", "0"), fans);
        assertEquals("103", fans.await().value.get(0).getUserId());
        assertEquals(0, fans.value.get(0).getIsFollow());

        // A three-byte temp file is enough for the upload, and the form field phone names the user
        // whose icon changes.
        File picture = File.createTempFile("head", ".png");
        Files.write(picture.toPath(), new byte[]{1, 1, 2});
        HashMap<String, String> form = new HashMap<>();
        form.put("phone", "101");
        Rx<HttpResult<String>> head = new Rx<>(app);
        RxManager.getInstance().subscribeResult(interactor.publishHeadImage(Utils.buildMultipartBody("", form,
                Collections.singletonList(new YFile("file", "head.png", picture)))), head);
        // The returned icon is a file URL on the server, and it is also the value that row 101 of
        // users now holds under icon.
        String icon = head.await().value.getIcon();
        assertTrue(icon.startsWith(server.url() + "/files/"));
        synchronized (server) {
            assertEquals(icon, BackendServer.str(BackendServer.first(server.table("users"), "id", "101"), "icon"));
        }

        Rx<HttpResult<YouzanBean>> shop = new Rx<>(app);
        // The new icon is passed on to the shop login, which must answer with a non-empty token.
        RxManager.getInstance().subscribeResult(interactor.loginYouzan("101", "13800000000", "小脂", 0, "", icon), shop);
        assertTrue(shop.await().value.getCon().getToken().length() > 0);
    }

    /**
     * Saves one measurement for userId with the given weight and type, keeping the other body
     * values fixed. The test fails if the request errors.
     */
    private void measure(String userId, String weight, String type) throws InterruptedException {
        Rx<String> saved = new Rx<>(app);
        RxManager.getInstance().subscribeCon(NetManager.getInstance().create(MeasureBodyService.class).setMeasureBody(userId, "3010",
                weight, "22.1", "20.5", "1500", "28", "2.8", "17", "40", "18", "7", "55", type), saved);
        assertEquals(false, saved.await().error);
    }

    @Test
    public void measurementsAreKeptPerUserAndPagedByFId() throws Exception {
        // Eleven type-0 records with weights 60 to 70 are saved for user 103, then one type-1
        // record of 58.
        for (int i = 0; i < 11; i++) {
            measure("103", String.valueOf(60 + i), "0");
        }
        measure("103", "58", "1");
        MeasureBodyService service = NetManager.getInstance().create(MeasureBodyService.class);
        Rx<List<MeasureBodyBean>> first = new Rx<>(app);
        // The first page, with fId 0, holds 10 records, newest first, so it runs from 70 down to
        // 61. Passing the 10th record's id as fId returns the one record left, 60. Ten plus one
        // covers all eleven type-0 records, so the type-1 record is not in this list.
        RxManager.getInstance().subscribeCon(service.getMeasureBodyList(0, "3010", "103", "0"), first);
        List<MeasureBodyBean> page = first.await().value;
        assertEquals(10, page.size());
        assertEquals(70, page.get(0).getWeight(), 0);
        Rx<List<MeasureBodyBean>> next = new Rx<>(app);
        RxManager.getInstance().subscribeCon(service.getMeasureBodyList(page.get(9).getId(), "3010", "103", "0"), next);
        assertEquals(1, next.await().value.size());
        assertEquals(60, next.value.get(0).getWeight(), 0);

        Rx<List<MeasureLineBean>> line = new Rx<>(app);
        // The line list holds all 12 records of both types, newest first, so the type-1 weight of
        // 58 comes first.
        RxManager.getInstance().subscribeCon(service.getMeasureLineList(0, "103"), line);
        assertEquals(12, line.await().value.size());
        assertEquals(58, line.value.get(0).getWeight(), 0);
    }

    @Test
    public void commentIsStoredAndImagesUploaded() throws Exception {
        PublishCommentService service = NetManager.getInstance().create(PublishCommentService.class);
        File picture = File.createTempFile("meal", ".jpg");
        Files.write(picture.toPath(), new byte[]{3, 3});
        // The image part is named imageSrc, and the returned URL is passed to publishComment as
        // the comment's picture.
        Rx<HttpResult<List<ImgListBean>>> images = new Rx<>(app);
        RxManager.getInstance().subscribeResult(service.publishImage(Utils.buildMultipartBody("", new HashMap<String, String>(),
                Collections.singletonList(new YFile("imageSrc", "meal.jpg", picture)))), images);
        String url = images.await().value.getCon().get(0).getUrl();
        assertTrue(url.startsWith(server.url() + "/files/"));

        Rx<String> comment = new Rx<>(app);
        RxManager.getInstance().subscribeCon(service.publishComment("1", "今天的减脂餐", "", "103", "营养师林医生", url, "0",
                "", "", "", "", "3010", "1", "", "", "", "", "", "1", "0"), comment);
        // On success, value is the new comment's id, which is used to find its row in the comments
        // table.
        assertEquals(false, comment.await().error);
        synchronized (server) {
            JsonObject row = BackendServer.first(server.table("comments"), "id", comment.value);
            assertEquals("今天的减脂餐", row.get("content").getAsString());
        }
    }
}
