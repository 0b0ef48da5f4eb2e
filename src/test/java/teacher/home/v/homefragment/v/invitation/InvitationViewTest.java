/*
 * Logs a teacher in through the shared Screens helpers and opens the invite sheet from home tab
 * index 2. It then switches the sheet to its QR tab and decodes the drawn bitmap with ZXing to
 * check the invite link it encodes. Screens.startServer must run first so that the login and
 * invite requests are answered.
 */
package teacher.home.v.homefragment.v.invitation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalrefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Screens;

import static org.junit.Assert.assertEquals;

/** O invitation (teacher home → 邀请家长): the 二维码邀请 tab shows the QR code of the invite link. */
@RunWith(RobolectricTestRunner.class)
public class InvitationViewTest {

    @Test
    public void qrCodeTabShowsTheInviteLink() throws Exception {
        Screens.startServer();
        Activity home = Screens.logInO("13800000001", "teach123");
        ((CommonTabLayout) home.findViewById(R.id.tab5)).setCurrentTab(2);
        Screens.tap(home, "邀请家长");
        // The invite sheet is a Dialog, so it is found through ShadowDialog rather than among the
        // activity's views; its decor view is the root searched below.
        Screens.until(() -> ShadowDialog.getLatestDialog() != null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.tap(sheet.findViewById(R.id.titlesecond12));
        ImageView qrcode = sheet.findViewById(R.id.qrcode12);
        // The QR image is set later than the tab switch, so the looper keeps running until the
        // ImageView holds a BitmapDrawable; an earlier read could see no drawable at all.
        Screens.until(() -> qrcode.getDrawable() instanceof BitmapDrawable);

        Bitmap shown = ((BitmapDrawable) qrcode.getDrawable()).getBitmap();
        // Pins that the bitmap is made at the view's own width rather than scaled to fit it.
        assertEquals(qrcode.getWidth(), shown.getWidth());
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        // Pixels are copied row by row with a stride equal to the width, the layout
        // RGBLuminanceSource takes; HybridBinarizer then thresholds them before QRCodeReader
        // decodes.
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText();
        assertEquals("http://invite.example/h5/regist/regist.html?c=C001&t=U1001", text);
    }
}
