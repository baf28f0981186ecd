/*
 * Lazily builds and caches a fixed, ordered list of six comment entries, each pairing a mipmap
 * image resource with a display name, a message and a false isPro flag. getComments uses
 * double-checked locking on the shared lock object, so through that path the list is built at most
 * once and every caller gets the same list instance.
 */
package app.util;

import com.lm.lastroll.an.R;
import com.lm.lastroll.an.entity.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class CommentCache {
    public static volatile List<CommentBean> comments;

    /**
     * The unlocked first check skips locking once the list exists. The second check inside the
     * lock stops a thread that waited on the lock from building the list again.
     */
    public static List<CommentBean> getComments() {
        if (comments == null) {
            synchronized (lock) {
                if (comments == null) {
                    populate();
                }
            }
        }
        return comments;
    }

    public static void populate() {
        List<CommentBean> comments = new ArrayList<>();

        CommentBean c0 = new CommentBean();
        c0.photo = R.mipmap.ic_comment_item1;
        c0.name = "Mira";
        c0.isPro = false;
        c0.message = "功能简单好用，一键拍出高级胶片感，非常有氛围。爱了爱了！";

        CommentBean c1 = new CommentBean();
        c1.photo = R.mipmap.ic_comment_item2;
        c1.name = "林晓";
        c1.isPro = false;
        c1.message = "在小红书里看到有人安利胶卷相机，还有各种相框可以搭配，随时随地拍出大片。";

        CommentBean c2 = new CommentBean();
        c2.photo = R.mipmap.ic_comment_item3;
        c2.name = "陈宇";
        c2.isPro = false;
        c2.message = "胶卷相机有很多胶卷，款款都特别喜欢，感觉像是为我量身定做的呢，特别喜欢！";

        CommentBean c3 = new CommentBean();
        c3.photo = R.mipmap.ic_comment_item4;
        c3.name = "周婷婷";
        c3.isPro = false;
        c3.message = "自从我用了胶卷相机，拍出的照片立马逼格满满，闺蜜夸的我天花乱坠，开心，哈哈";

        CommentBean c4 = new CommentBean();
        c4.photo = R.mipmap.ic_comment_item5;
        c4.name = "Lulu";
        c4.isPro = false;
        c4.message = "胶卷效果不错，一直在用，还安利给了我的好朋友，希望以后会出越来越多的胶卷，让我们一直免费用下去";

        CommentBean c5 = new CommentBean();
        c5.photo = R.mipmap.ic_comment_item6;
        c5.name = "团子";
        c5.isPro = false;
        c5.message = "特别特别棒，拍出来的照片很好看，很复古，强烈推荐！拍出大片，而且不用花钱，良心商家";
        comments.add(c0);
        comments.add(c1);
        comments.add(c2);
        comments.add(c3);
        comments.add(c4);
        comments.add(c5);
        // The list is filled locally and assigned last, so a reader of the volatile field never
        // sees it partly filled. A direct call to populate replaces the cached list rather than
        // appending to it.
        CommentCache.comments = comments;
    }

    public static Object lock = new Object();
}
