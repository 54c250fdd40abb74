/*
 * Checks that a tooltip is drawn 12 pixels right of and below the mouse and pulled back inside the
 * screen near its edges, by recording what an overridden font draw receives.
 */
package xyz.zenvetor.justenoughkeys.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2554;
import net.minecraft.class_327;
import net.minecraft.class_4587;

import org.junit.jupiter.api.Test;

class TooltipUtilsExpectPlatformTest {
   @Test
   void drawsBesideTheMouseAndStaysInsideTheScreen() {
      List<String> drawn = new ArrayList<>();
      class_327 font = new class_327() {
         @Override
         public void method_1729(class_4587 poseStack, String text, float x, float y, int color) {
            drawn.add(text + " at " + (int) x + "," + (int) y);
         }
      };
      TooltipUtilsExpectPlatform.renderTooltip(new class_2554("Jump"), new class_4587(), 100, 50, 320, 240, font);
      TooltipUtilsExpectPlatform.renderTooltip(new class_2554("Jump"), new class_4587(), 315, 235, 320, 240, font);
      // With the stub font, Jump is 4 × 6 = 24 wide and 9 high, so the first call gives 112,62 and
      // the second gives min(327, 320 − 24 = 296) and min(247, 240 − 9 = 231).
      assertEquals(List.of("Jump at 112,62", "Jump at 296,231"), drawn);
   }
}
