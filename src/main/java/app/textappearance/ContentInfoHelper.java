/*
 * Gathers static one-line wrappers around platform ContentInfo.Builder and WindowInsets calls, so
 * callers reach those classes only through these methods. The builder setters change the builder
 * they are given and return nothing.
 */
package app.textappearance;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class ContentInfoHelper {
   public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
      return new ContentInfo.Builder(clip, source);
   }

   public static RoundedCorner getTopLeftCorner(WindowInsets insets) {
      // Position 0 is RoundedCorner.POSITION_TOP_LEFT; the result is null when the display reports
      // no rounded corner there.
      return insets.getRoundedCorner(0);
   }

   public static void setFlags(ContentInfo.Builder builder, int flags) {
      builder.setFlags(flags);
   }

   public static void setLinkUri(ContentInfo.Builder builder, Uri linkUri) {
      builder.setLinkUri(linkUri);
   }

   public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
      builder.setExtras(extras);
   }

   public static RoundedCorner getTopRightCorner(WindowInsets insets) {
      // Position 1 is RoundedCorner.POSITION_TOP_RIGHT; like the top-left call, it can return
      // null.
      return insets.getRoundedCorner(1);
   }
}
