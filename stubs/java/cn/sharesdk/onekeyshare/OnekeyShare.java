// Stand-in for ShareSDK's one-key share panel: hands the title and text (and link) on to Android's share
// chooser.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

    private String title;
    private String text;
    private String comment;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Shared as the text when no text is set. */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // A plain-text share has no place for the following.

    public void setTitleUrl(String titleUrl) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setSite(String site) {
    }

    public void setSilent(boolean silent) {
    }

    public void show(Context context) {
        String body = text != null ? text : comment;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, url == null ? body : body + "\n" + url);
        context.startActivity(Intent.createChooser(send, "分享"));
    }
}
