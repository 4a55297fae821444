// Stand-in launcher: does the host's part (loads the mod, runs ticks and frames, routes input); not shipped with the mod.
package launcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import javax.imageio.ImageIO;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.HostStub;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9779;

public final class Launcher {
    private static final class_9779 TICK_COUNTER = new class_9779() {
    };

    private final PrintStream out;
    private final class_310 client = class_310.method_1551();
    private double mouseX;
    private double mouseY;
    private BufferedImage lastFrame;
    private List<String> hudTexts = List.of();

    private Launcher(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
    }

    /** Runs the commands in the string from a fresh host and returns everything printed. */
    public static String run(String commands) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
        run(new BufferedReader(new StringReader(commands)), out);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /** Resets the host, loads the mod, then runs one command a line until the input ends. */
    public static void run(BufferedReader in, PrintStream out) throws IOException {
        System.setProperty("java.awt.headless", "true");
        reset();
        HostStub.out = out;
        Launcher launcher = new Launcher(out);
        launcher.loadMod();
        launcher.frame();
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String command = line.strip();
            if (command.isEmpty() || command.startsWith("#")) continue;
            launcher.command(command);
            launcher.frame();
        }
        out.flush();
    }

    /** Puts the host back as at start: no screen, player or world, no listeners, key bindings or cached assets. */
    public static void reset() {
        class_310 client = class_310.method_1551();
        client.field_1755 = null;
        client.field_1724 = null;
        client.field_1687 = null;
        ClientTickEvents.END_CLIENT_TICK.clearListeners();
        HudRenderCallback.EVENT.clearListeners();
        KeyBindingHelper.clear();
        HostStub.clearCaches();
        HostStub.out = System.out;
    }

    private void loadMod() {
        URL url = Launcher.class.getClassLoader().getResource("fabric.mod.json");
        if (url == null) {
            out.println("no fabric.mod.json on the class path");
            return;
        }
        try (InputStream in = url.openStream()) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject entrypoints = json.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has("client")) return;
            // Only "client" entrypoints run here, each through its no-argument constructor, and an
            // object entry's "adapter" is ignored. Fabric Loader also runs "main" entrypoints
            // before them, honours the adapter, and accepts Class::member references.
            for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                Object mod = Class.forName(name).getDeclaredConstructor().newInstance();
                ((ClientModInitializer) mod).onInitializeClient();
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("cannot load the mod: " + e, e);
        }
    }

    private void command(String line) {
        String[] a = line.split("\\s+");
        try {
            switch (a[0]) {
                case "join" -> {
                    client.field_1724 = new class_746();
                    client.field_1687 = new class_638();
                }
                case "leave" -> {
                    client.field_1724 = null;
                    client.field_1687 = null;
                }
                case "effect" -> {
                    class_1291 effect = effect(a[1]);
                    if (effect == null) return;
                    int ticks = (int) Math.round(Double.parseDouble(a[2]) * 20);
                    int amplifier = a.length > 3 ? Integer.parseInt(a[3]) : 0;
                    client.field_1724.addEffect(new class_1293(class_7923.field_41174.entryOf(effect), ticks, amplifier));
                }
                case "clear" -> {
                    class_1291 effect = effect(a[1]);
                    if (effect != null) client.field_1724.removeEffect(class_7923.field_41174.entryOf(effect));
                }
                case "tick" -> {
                    int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                    for (int i = 0; i < n; i++) tick();
                }
                case "key" -> key(Integer.parseInt(a[1]));
                case "type" -> {
                    String text = line.length() > 5 ? line.substring(5) : "";
                    text.codePoints().forEach(cp -> {
                        class_437 screen = client.field_1755;
                        if (screen != null) screen.method_25400(new class_11905(cp));
                    });
                }
                case "click", "press", "release", "drag", "scroll", "move" -> mouse(a);
                case "wait" -> waitFor(Long.parseLong(a[1]));
                case "screen" -> out.println(client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName());
                case "hud" -> hudTexts.forEach(out::println);
                case "shot" -> shot(line.substring(5).strip());
                default -> out.println("unknown command: " + line);
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException | StringIndexOutOfBoundsException e) {
            out.println("bad arguments: " + line);
        }
    }

    /** The effect named minecraft:speed or speed; prints why not and gives null when there is none or no player. */
    private class_1291 effect(String name) {
        class_2960 id = name.contains(":")
                ? class_2960.method_60655(name.substring(0, name.indexOf(':')), name.substring(name.indexOf(':') + 1))
                : class_2960.method_60655("minecraft", name);
        class_1291 effect = class_7923.field_41174.byId(id);
        if (effect == null) {
            out.println("unknown effect: " + name);
            return null;
        }
        if (client.field_1724 == null) {
            out.println("no player");
            return null;
        }
        return effect;
    }

    private void tick() {
        if (client.field_1724 != null) client.field_1724.tickEffects();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    private void key(int code) {
        class_437 screen = client.field_1755;
        if (screen != null) {
            screen.method_25404(new class_11908(code));
            return;
        }
        for (class_304 binding : KeyBindingHelper.registered()) {
            if (binding.boundKey() == code) binding.press();
        }
    }

    private void mouse(String[] a) {
        double x = Double.parseDouble(a[1]);
        double y = Double.parseDouble(a[2]);
        double lastX = mouseX;
        double lastY = mouseY;
        mouseX = x;
        mouseY = y;
        class_437 screen = client.field_1755;
        if (screen == null || a[0].equals("move")) return;
        int button = a.length > 3 && !a[0].equals("scroll") && !a[0].equals("drag") ? Integer.parseInt(a[3]) : 0;
        class_11909 click = new class_11909(x, y, button);
        switch (a[0]) {
            case "click" -> {
                screen.method_25402(click, false);
                screen.method_25406(click);
            }
            case "press" -> screen.method_25402(click, false);
            case "release" -> screen.method_25406(click);
            case "drag" -> screen.method_25403(click, x - lastX, y - lastY);
            default -> screen.method_25401(x, y, 0, Double.parseDouble(a[3]));
        }
    }

    /** Draws about 60 frames a second for that long, running ms/50 ticks spread over it. */
    private void waitFor(long ms) {
        long start = System.nanoTime();
        long ticks = ms / 50;
        long done = 0;
        while (true) {
            long elapsed = (System.nanoTime() - start) / 1_000_000;
            for (long due = Math.min(ticks, elapsed / 50); done < due; done++) tick();
            if (elapsed >= ms) break;
            frame();
            try {
                Thread.sleep(Math.max(1, Math.min(16, ms - elapsed)));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        for (; done < ticks; done++) tick();
    }

    private void frame() {
        class_332 context = new class_332(new BufferedImage(2 * 640, 2 * 360, BufferedImage.TYPE_INT_ARGB));
        if (client.field_1724 != null && client.field_1687 != null) {
            HudRenderCallback.EVENT.invoker().onHudRender(context, TICK_COUNTER);
            hudTexts = List.copyOf(context.drawnTexts());
        } else {
            hudTexts = List.of();
        }
        class_437 screen = client.field_1755;
        if (screen != null) {
            // As the game's frame does: the screen's background first, then the screen.
            screen.method_25420(context, (int) Math.floor(mouseX), (int) Math.floor(mouseY), 0f);
            screen.method_25394(context, (int) Math.floor(mouseX), (int) Math.floor(mouseY), 0f);
        }
        lastFrame = context.image();
    }

    private void shot(String path) {
        if (path.isEmpty()) throw new StringIndexOutOfBoundsException();
        File file = new File(path);
        BufferedImage image = new BufferedImage(lastFrame.getWidth(), lastFrame.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        boolean inWorld = client.field_1724 != null && client.field_1687 != null;
        g.setColor(inWorld ? new Color(0x3C4048) : Color.BLACK);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.drawImage(lastFrame, 0, 0, null);
        g.dispose();
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        try {
            ImageIO.write(image, "png", file);
        } catch (IOException e) {
            out.println("cannot write " + path + ": " + e.getMessage());
        }
    }
}
