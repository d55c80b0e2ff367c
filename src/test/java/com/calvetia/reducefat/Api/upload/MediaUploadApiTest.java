/*
 * Uploads a picture and a voice clip in one multiMediaUpload call, then downloads both from the
 * addresses in the returned bean. The test passes only if each address serves back exactly the
 * bytes of its own file.
 */
package com.calvetia.reducefat.Api.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hzlh.sdk.net.YFile;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import standin.ServerTestBase;

/**
 * A picture and a voice clip uploaded through MediaUploadApi are saved by the stand-in server and
 * served back from the addresses in the bean.
 */
public class MediaUploadApiTest extends ServerTestBase {

    @Test
    public void uploadedFilesAreServedBack() throws Exception {
        // Each temp file gets distinct bytes, so the fetched contents prove which file each
        // address serves.
        File picture = File.createTempFile("photo", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        File voice = File.createTempFile("voice", ".wav");
        Files.write(voice.toPath(), new byte[]{9, 8, 7});

        Result<MediaUploadBean> r = new Result<>(app);
        // The form field names imageSrc and voiceSrc pair with the bean's getImgList and
        // getVoiceUrl checked below.
        new MediaUploadApi().multiMediaUpload(app, Arrays.asList(new YFile("imageSrc", "photo.jpg", picture),
                new YFile("voiceSrc", "voice.wav", voice)), r);
        MediaUploadBean bean = r.await().bean;
        assertEquals("ok", r.outcome);
        // The image address must lie under the server's /files/ path, the same base that fetch
        // then reads over plain HTTP.
        assertTrue(bean.getImgList().startsWith(server.url() + "/files/"));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, fetch(bean.getImgList()));
        assertArrayEquals(new byte[]{9, 8, 7}, fetch(bean.getVoiceUrl()));
    }

    /**
     * Reads an address to its end in 256-byte chunks. The loop stops once read returns 0 or less,
     * which covers the -1 end of stream.
     */
    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[256];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
