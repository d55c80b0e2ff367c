package com.calvetia.reducefat.Api.qa.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hzlh.sdk.net.YFile;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import standin.ServerTestBase;

/**
 * The QA upload goes to a fixed host; with the server setting it reaches the stand-in server, which
 * keeps the picture.
 */
public class MediaUploadApiTest extends ServerTestBase {

    @Test
    public void pictureIsUploadedToTheServer() throws Exception {
        File picture = File.createTempFile("question", ".png");
        Files.write(picture.toPath(), new byte[]{5, 6});
        Result<MediaUploadBean> r = new Result<>(app);
        new MediaUploadApi().multiMediaUpload(app, Collections.singletonList(new YFile("imageSrc", "question.png", picture)), r);
        assertEquals("ok", r.await().outcome);
        assertTrue(r.bean.getImgList().startsWith(server.url() + "/files/"));
        assertTrue(r.bean.getImgList().endsWith("question.png"));
    }
}
