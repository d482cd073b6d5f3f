// Stand-in for Minecraft's net.minecraft.client.session.report.AbuseReportContext (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_7574 {
    public boolean method_46556() {
        return false;
    }
    public class_7574() {
    }
}
