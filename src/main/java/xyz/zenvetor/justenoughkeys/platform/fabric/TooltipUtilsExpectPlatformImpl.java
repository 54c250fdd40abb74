package xyz.zenvetor.justenoughkeys.platform.fabric;

import net.minecraft.class_2554;
import net.minecraft.class_327;
import net.minecraft.class_4587;

public class TooltipUtilsExpectPlatformImpl {
   // Draws beside the mouse, moved back inside where the text would cross the right or bottom edge
   public static void renderTooltip(class_2554 component, class_4587 poseStack, int mouseX, int mouseY, int screenWidth, int screenHeight, class_327 font) {
      String text = component.method_10851();
      int x = Math.min(mouseX + 12, screenWidth - font.method_1727(text));
      int y = Math.min(mouseY + 12, screenHeight - font.field_2000);
      font.method_1729(poseStack, text, x, y, 0xFFFFFF);
   }
}
