// Stand-in for Minecraft's ClientPlayerEntity (not served): the local player, a copy of the server's
// player that the client takes each tick; chat lines it is shown are kept in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 extends class_742 {
    private final List<String> shown = new ArrayList<>();

    public class_746(class_638 world, String name) {
        super(world, name);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        shown.add(message.getString());
    }

    public List<String> shown() {
        return shown;
    }

    /** Copies what the server's player is: its id, place (its velocity is how far that moved it), look, health, attributes, effects, equipment, food, experience, inventory. */
    public void mirror(class_1657 from) {
        setId(from.method_5628());
        method_18799(from.method_73189().method_1020(method_73189()));
        setPos(from.method_23317(), from.method_23318(), from.method_23321());
        setRotation(from.method_36454(), from.method_36455());
        method_5728(from.method_5624());
        copyLivingState(from);
        method_7344().method_7580(from.method_7344().method_7586());
        field_7520 = from.field_7520;
        field_7510 = from.field_7510;
        field_7495 = from.field_7495;
        for (int i = 0; i < from.method_31548().method_5439(); i++) method_31548().method_5447(i, from.method_31548().method_5438(i));
        method_31548().setSelectedSlot(from.method_31548().method_67532());
        method_31549().field_7477 = from.method_31549().field_7477;
        method_31549().field_7479 = from.method_31549().field_7479;
    }
}
