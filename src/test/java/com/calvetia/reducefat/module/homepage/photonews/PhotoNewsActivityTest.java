package com.calvetia.reducefat.module.homepage.photonews;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.homepage.HomeTestSupport;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The picture-news list (PhotoNewsActivity; nothing in the app starts it, so it is opened through
 * its manifest entry with the extras it reads): a category's news, newest first, each opening its
 * page.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoNewsActivityTest extends HomeTestSupport {

    @Test
    public void categorysNewsOpenTheirPages() throws Exception {
        PhotoNewsActivity a = open(PhotoNewsActivity.class,
                new Intent().putExtra("categoryId", "1").putExtra("titleName", "健康资讯"));
        savePng(a, "home-photonews");
        assertEquals("健康资讯", text(a.getWindow().getDecorView(), R.id.title_txt));
        ListView list = a.findViewById(R.id.photonews_list);
        assertEquals("一图看懂食物热量\n2020-09-03 08:00:00\n减脂餐怎么搭配\n2020-09-02 08:00:00\n"
                + "秋季养生指南\n2020-09-01 08:00:00", listText(list));

        // a type-1 item is its own address, a type-0 one a news page of the server
        tapRow(list, 0);
        Intent page = started(a);
        assertEquals(MusicHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/files/picture.png", page.getStringExtra("htmlurl"));
        tapRow(list, 1);
        assertEquals(HttpClentLinkNet.BaseAddr + "/radio/news_detail/902", started(a).getStringExtra("htmlurl"));
    }
}
