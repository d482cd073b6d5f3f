// Stand-in for Minecraft's net.minecraft.client.gui.DrawContext (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import com.mojang.blaze3d.pipeline.RenderPipeline;

public class class_332 {
    public void method_25290(RenderPipeline a0, class_2960 a1, int a2, int a3, float a4, float a5, int a6, int a7, int a8, int a9) {
    }
    public void method_25294(int a0, int a1, int a2, int a3, int a4) {
    }
    public void method_25296(int a0, int a1, int a2, int a3, int a4, int a5) {
    }
    public void method_25300(class_327 a0, String a1, int a2, int a3, int a4) {
    }
    public void method_25302(RenderPipeline a0, class_2960 a1, int a2, int a3, float a4, float a5, int a6, int a7, int a8, int a9, int a10, int a11) {
    }
    public void method_25303(class_327 a0, String a1, int a2, int a3, int a4) {
    }
    public void method_27534(class_327 a0, class_2561 a1, int a2, int a3, int a4) {
    }
    public void method_44379(int a0, int a1, int a2, int a3) {
    }
    public void method_44380() {
    }
    public int method_51421() {
        return 0;
    }
    public void method_51427(class_1799 a0, int a1, int a2) {
    }
    public void method_51431(class_327 a0, class_1799 a1, int a2, int a3) {
    }
    public void method_51433(class_327 a0, String a1, int a2, int a3, int a4, boolean a5) {
    }
    public void method_51434(class_327 a0, List<class_2561> a1, int a2, int a3) {
    }
    public void method_51439(class_327 a0, class_2561 a1, int a2, int a3, int a4, boolean a5) {
    }
    public int method_51443() {
        return 0;
    }
    public void method_52706(RenderPipeline a0, class_2960 a1, int a2, int a3, int a4, int a5) {
    }
    public class_12225 method_75785(class_332.class_12228 a0) {
        return null;
    }
    public class_332() {
    }
    public static enum class_12228 {
        field_63852;
    }
}
