// Stand-in for: the cloud's services of single appliances (part of StandInCloudServer, which routes
// to these): the fridge cameras' pictures and the oven cameras' media, the fridge inventory and its
// reminders, the coffee machine's bean tanks, the smart garden's plants, pods and descaling, the
// dryer's connected-dry details, program consumption estimates, the energy prices, the appliance's
// documents, purchase date and certificate expiry. Not part of the app: compiled with the tests only
// (stubs/hosts). Every answer is worked out from the account's state and the request; the pictures
// are drawn here from what they show.
package standin.cloud;

import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.StandInAppliances;
import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.hcpservice.converter.ConverterFactory;
import com.telvivel.welvirix.hcpservice.protobuf.Property.ProtoProperty;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static standin.cloud.ApplianceContent.groupOf;
import static standin.cloud.StandInCloudServer.Account;
import static standin.cloud.StandInCloudServer.Appliance;
import static standin.cloud.StandInCloudServer.Failure;
import static standin.cloud.StandInCloudServer.accountData;
import static standin.cloud.StandInCloudServer.data;
import static standin.cloud.StandInCloudServer.domainError;
import static standin.cloud.StandInCloudServer.map;
import static standin.cloud.StandInCloudServer.required;
import static standin.cloud.StandInCloudServer.string;

final class ApplianceServices {

    static final long DAY = TimeUnit.DAYS.toMillis(1);

    private final StandInCloudServer server;
    private long itemCounter;

    ApplianceServices(StandInCloudServer server) {
        this.server = server;
    }

    /** When the appliance joined the account: the day its services start counting from. */
    private static long registered(Appliance appliance) {
        return ((Number) appliance.services.get("registered")).longValue();
    }

    private static Failure notFound(String what) {
        return new Failure(404, domainError(StandInCloudServer.INTERNAL_ERROR, "no " + what));
    }

    // ---------------------------------------------------------------- pictures

    /** A picture that shows its subject's name on a color of its own, as JPEG or PNG. */
    static byte[] picture(String subject, int width, int height, String format) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((subject.hashCode() & 0xff) / 255f, 0.35f, 0.85f));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.DARK_GRAY);
        g.fillRect(width / 8, height / 4, width * 3 / 4, height / 2);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, height / 12)));
        g.drawString(subject, width / 8 + 8, height / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The picture of /images/{kind}/{name}.{jpg|png}. */
    Object image(String kind, String name, String extension) {
        String format = extension.equals("png") ? "png" : "jpg";
        return new StandInCloudServer.Raw(picture(kind + " " + name, 480, 320, format), "image/" + (format.equals("png") ? "png" : "jpeg"), 200);
    }

    // ---------------------------------------------------------------- fridge cameras and oven media

    /**
     * The pictures the fridges' cameras took: a door and an interior picture each time the door
     * closed; the stand-in fridge closes its door once a day since it joined the account.
     */
    Object cameras(Account account) {
        synchronized (server.lock) {
            List<Object> list = new ArrayList<>();
            for (String haId : account.applianceIds) {
                Appliance appliance = server.appliances.get(haId);
                HomeApplianceGroup group = groupOf(appliance);
                if (group != HomeApplianceGroup.FRIDGE_FREEZER && group != HomeApplianceGroup.REFRIGERATOR) {
                    continue;
                }
                List<Object> images = new ArrayList<>();
                long first = registered(appliance);
                for (long taken = first, n = 1; taken <= System.currentTimeMillis() && n <= 6; taken += DAY, n++) {
                    for (String camera : new String[]{"DoorImage", "InteriorImage"}) {
                        String id = haId + "." + camera + "." + n;
                        // the cloud gives a picture's time in seconds
                        images.add(map("feature", "Refrigeration.FridgeFreezer.Status." + camera, "timestamp", taken / 1000,
                                "previewImageId", id + ".preview", "detailImageId", id, "quality", "good", "orstate", null));
                    }
                }
                list.add(map("haId", haId, "images", images));
            }
            return accountData(account, list);
        }
    }

    /**
     * The object recognition of the fridges' camera pictures: on, with its notifications, until
     * the user switches either off in the appliance's "miriVel" settings.
     */
    Object recognitionSettings(Account account) {
        synchronized (server.lock) {
            List<Object> list = new ArrayList<>();
            for (String haId : account.applianceIds) {
                Appliance appliance = server.appliances.get(haId);
                HomeApplianceGroup group = groupOf(appliance);
                if (group != HomeApplianceGroup.FRIDGE_FREEZER && group != HomeApplianceGroup.REFRIGERATOR) {
                    continue;
                }
                Map<?, ?> set = appliance.settings.get("miriVel") instanceof Map ? (Map<?, ?>) appliance.settings.get("miriVel") : Map.of();
                list.add(map("haId", haId, "setting", map("enabled", !Boolean.FALSE.equals(set.get("enabled")),
                        "notifications", !Boolean.FALSE.equals(set.get("notifications")), "advices", new ArrayList<>())));
            }
            return accountData(account, list);
        }
    }

    /**
     * What a fridge camera sees: the groceries on its shelves (interior) or in its door racks, each
     * with where it lies in the picture (left, top, right, bottom, as parts of its width and height).
     */
    static Map<String, double[]> groceries(String camera) {
        return camera.startsWith("InteriorImage") ? Map.of("Milk", new double[]{0.1, 0.3, 0.35, 0.9}, "Eggs", new double[]{0.5, 0.55, 0.9, 0.85})
                : Map.of("Butter", new double[]{0.2, 0.2, 0.6, 0.5});
    }

    /** A picture of a fridge camera (or its preview), by its id: its groceries drawn where they lie. */
    Object cameraImage(Account account, String imageId) throws Failure {
        synchronized (server.lock) {
            for (String haId : account.applianceIds) {
                if (imageId.startsWith(haId + ".")) {
                    boolean preview = imageId.endsWith(".preview");
                    String camera = imageId.substring(haId.length() + 1).replace(".preview", "");
                    int width = preview ? 160 : 640;
                    int height = preview ? 120 : 480;
                    try {
                        BufferedImage image = ImageIO.read(new java.io.ByteArrayInputStream(picture(camera, width, height, "png")));
                        Graphics2D g = image.createGraphics();
                        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(8, height / 16)));
                        for (Map.Entry<String, double[]> item : groceries(camera).entrySet()) {
                            double[] box = item.getValue();
                            g.setColor(Color.WHITE);
                            g.fillRect((int) (box[0] * width), (int) (box[1] * height), (int) ((box[2] - box[0]) * width), (int) ((box[3] - box[1]) * height));
                            g.setColor(Color.BLACK);
                            g.drawString(item.getKey(), (int) (box[0] * width) + 4, (int) (box[3] * height) - 4);
                        }
                        g.dispose();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        ImageIO.write(image, "jpg", out);
                        return new StandInCloudServer.Raw(out.toByteArray(), "image/jpeg", 200);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw notFound("image " + imageId);
    }

    /**
     * The object recognition of a fridge camera's picture: the groceries it shows, each in its box,
     * found once the picture was taken.
     */
    Object detection(Account account, String haId, String imageId) throws Failure {
        synchronized (server.lock) {
            Appliance appliance = server.ownedAppliance(account, haId);
            String[] parts = imageId.substring(Math.min(imageId.length(), haId.length() + 1)).split("\\.");
            if (!imageId.startsWith(haId + ".") || parts.length < 2) {
                throw notFound("image " + imageId);
            }
            List<Object> boxes = new ArrayList<>();
            for (Map.Entry<String, double[]> item : groceries(parts[0]).entrySet()) {
                double[] box = item.getValue();
                boxes.add(map("detectionObjectId", imageId + "." + item.getKey(), "detectionDisplayName", item.getKey(),
                        "xMin", box[0], "yMin", box[1], "xMax", box[2], "yMax", box[3]));
            }
            long taken = registered(appliance) + (Long.parseLong(parts[1]) - 1) * DAY;
            return accountData(account, map("compartment", "Refrigeration.FridgeFreezer.Status." + parts[0], "timestamp", taken / 1000,
                    "haId", haId, "imageId", imageId + ".detection", "imageKey", imageId, "predictionBoxes", boxes, "redFlags", false));
        }
    }

    /** A user's feedback on the recognition of a fridge camera's picture, kept with the fridge's services. */
    @SuppressWarnings("unchecked")
    Object detectionFeedback(Account account, String imageId, Map<String, Object> feedback) throws Failure {
        synchronized (server.lock) {
            for (String haId : account.applianceIds) {
                if (imageId.startsWith(haId + ".")) {
                    ((List<Object>) server.appliances.get(haId).services.computeIfAbsent("detectionFeedback", k -> new ArrayList<>()))
                            .add(map("imageId", imageId, "feedback", feedback));
                    return map("imageId", imageId);
                }
            }
        }
        throw notFound("image " + imageId);
    }

    /**
     * The media the appliances' cameras recorded: an oven camera takes a picture when it joins the
     * account and one for each command the oven executed since, and, with its time-lapse setting
     * on, records a time-lapse video of the program the oven ran when it joined.
     */
    Object media(Account account, String haIdOnly, String type) {
        synchronized (server.lock) {
            List<Object> list = new ArrayList<>();
            for (String haId : account.applianceIds) {
                Appliance appliance = server.appliances.get(haId);
                if (groupOf(appliance) != HomeApplianceGroup.OVEN || (haIdOnly != null && !haIdOnly.equals(haId))) {
                    continue;
                }
                StandInAppliances.Appliance live = StandInAppliances.get(haId);
                Object deleted = appliance.services.getOrDefault("deletedMedia", new ArrayList<>());
                ProtoProperty timelapse = live == null ? null : live.get(TIMELAPSE);
                String video = haId + ".timelapse.1";
                if ((type == null || type.equalsIgnoreCase("video")) && timelapse != null && timelapse.getValue().getBoolValue()
                        && !((List<?>) deleted).contains(video)) {
                    list.add(map("identifier", video, "haId", haId, "timestamp", registered(appliance) + 30 * 60_000L,
                            "position", "top left back", "mediaType", "video/avi", "uploadStatus", "uploaded",
                            "hash", map("value", Integer.toHexString(video.hashCode()), "type", "crc"),
                            "duration", 30 * 60, "previewImageIdentifier", video, "metaData", List.of(map("key", "camera", "value", "oven"))));
                }
                int count = type != null && !type.equalsIgnoreCase("image") ? 0 : 1 + (live == null ? 0 : live.executedCommands().size());
                for (int n = 1; n <= count; n++) {
                    String id = haId + ".camera." + n;
                    if (((List<?>) deleted).contains(id)) {
                        continue;
                    }
                    list.add(map("identifier", id, "haId", haId, "timestamp", registered(appliance) + n * 60_000L,
                            "position", "top left back", "mediaType", "image/jpeg", "uploadStatus", "uploaded",
                            "hash", map("value", Integer.toHexString(id.hashCode()), "type", "crc"),
                            "duration", null, "previewImageIdentifier", id, "metaData", List.of(map("key", "camera", "value", "oven"))));
                }
            }
            return accountData(account, list);
        }
    }

    /** A media file of an appliance. */
    Object mediaFile(Account account, String haId, String mediaId) throws Failure {
        synchronized (server.lock) {
            server.ownedAppliance(account, haId);
        }
        if (!mediaId.startsWith(haId + ".")) {
            throw notFound("media " + mediaId);
        }
        if (mediaId.startsWith(haId + ".timelapse.")) {
            return new StandInCloudServer.Raw(timelapseVideo(mediaId.substring(haId.length() + 1), 320, 240, 4), "video/avi", 200);
        }
        return new StandInCloudServer.Raw(picture(mediaId.substring(haId.length() + 1), 640, 480, "jpg"), "image/jpeg", 200);
    }

    static final String TIMELAPSE = "BSH.Common.Setting.Camera.001.TimelapseVideoEnabled";

    /** A time-lapse video: one picture a second, in an AVI file of Motion JPEG frames. */
    static byte[] timelapseVideo(String subject, int width, int height, int frames) {
        java.nio.ByteBuffer movi = java.nio.ByteBuffer.allocate(4 * 1024 * 1024).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        java.nio.ByteBuffer index = java.nio.ByteBuffer.allocate(16 * frames).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int largest = 0;
        for (int i = 1; i <= frames; i++) {
            byte[] frame = picture(subject + " " + i + "/" + frames, width, height, "jpg");
            index.put("00dc".getBytes()).putInt(0x10).putInt(4 + movi.position()).putInt(frame.length);
            movi.put("00dc".getBytes()).putInt(frame.length).put(frame);
            if (frame.length % 2 == 1) {
                movi.put((byte) 0);
            }
            largest = Math.max(largest, frame.length);
        }
        java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(movi.position() + index.position() + 256).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        out.put("RIFF".getBytes()).putInt(0).put("AVI ".getBytes());
        out.put("LIST".getBytes()).putInt(4 + 64 + 12 + 64 + 48).put("hdrl".getBytes());
        out.put("avih".getBytes()).putInt(56).putInt(1_000_000).putInt(largest).putInt(0).putInt(0x10).putInt(frames)
                .putInt(0).putInt(1).putInt(largest).putInt(width).putInt(height).putInt(0).putInt(0).putInt(0).putInt(0);
        out.put("LIST".getBytes()).putInt(4 + 64 + 48).put("strl".getBytes());
        out.put("strh".getBytes()).putInt(56).put("vids".getBytes()).put("MJPG".getBytes()).putInt(0).putShort((short) 0).putShort((short) 0)
                .putInt(0).putInt(1).putInt(1).putInt(0).putInt(frames).putInt(largest).putInt(-1).putInt(0)
                .putShort((short) 0).putShort((short) 0).putShort((short) width).putShort((short) height);
        out.put("strf".getBytes()).putInt(40).putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24)
                .put("MJPG".getBytes()).putInt(width * height * 3).putInt(0).putInt(0).putInt(0).putInt(0);
        out.put("LIST".getBytes()).putInt(4 + movi.position()).put("movi".getBytes()).put(movi.array(), 0, movi.position());
        out.put("idx1".getBytes()).putInt(index.position()).put(index.array(), 0, index.position());
        out.putInt(4, out.position() - 8);
        return java.util.Arrays.copyOf(out.array(), out.position());
    }

    @SuppressWarnings("unchecked")
    Object deleteMedia(Account account, String mediaId) throws Failure {
        synchronized (server.lock) {
            for (String haId : account.applianceIds) {
                if (mediaId.startsWith(haId + ".")) {
                    ((List<Object>) server.appliances.get(haId).services.computeIfAbsent("deletedMedia", k -> new ArrayList<>())).add(mediaId);
                    return accountData(account, map());
                }
            }
        }
        throw notFound("media " + mediaId);
    }

    // ---------------------------------------------------------------- fridge inventory

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> inventoryOf(Account account) {
        return (List<Map<String, Object>>) account.settings.computeIfAbsent("inventory", k -> new ArrayList<Map<String, Object>>());
    }

    /** The items in the account's fridges, with how near each is to its expiry date. */
    Object inventory(Account account, String itemId) throws Failure {
        synchronized (server.lock) {
            List<Object> list = new ArrayList<>();
            long now = System.currentTimeMillis() / 1000;
            for (Map<String, Object> item : inventoryOf(account)) {
                if (itemId != null && !itemId.equals(item.get("itemId"))) {
                    continue;
                }
                Object expiry = item.get("expirationDate");
                String indicator = !(expiry instanceof Number) ? "unknown"
                        : ((Number) expiry).longValue() < now ? "expired"
                        : ((Number) expiry).longValue() < now + 2 * 24 * 3600 ? "expiresSoon" : "fresh";
                Map<String, Object> answer = new LinkedHashMap<>(item);
                answer.put("expirationIndicator", indicator);
                list.add(answer);
            }
            if (itemId != null && list.isEmpty()) {
                throw notFound("item " + itemId);
            }
            return accountData(account, list);
        }
    }

    /** Puts an item in one of the account's fridges (where, what, when in, when it expires). */
    Object addInventoryItem(Account account, Map<String, Object> body) throws Failure {
        synchronized (server.lock) {
            server.ownedAppliance(account, required(body, "haId"));
            String location = required(body, "location");
            if (!location.equals("fridge") && !location.equals("freezer")) {
                throw new Failure(400, domainError(StandInCloudServer.INTERNAL_ERROR, "location is fridge or freezer"));
            }
            required(body, "name");
            Map<String, Object> item = map("itemId", "item-" + (++itemCounter), "origin", map("manual", map("id", "manual")),
                    "status", "new", "inputDate", System.currentTimeMillis() / 1000);
            changeItem(item, body);
            inventoryOf(account).add(item);
            return accountData(account, item);
        }
    }

    Object updateInventoryItem(Account account, String itemId, Map<String, Object> body) throws Failure {
        synchronized (server.lock) {
            for (Map<String, Object> item : inventoryOf(account)) {
                if (itemId.equals(item.get("itemId"))) {
                    if (body.containsKey("haId")) {
                        server.ownedAppliance(account, string(body, "haId"));
                    }
                    changeItem(item, body);
                    return accountData(account, item);
                }
            }
        }
        throw notFound("item " + itemId);
    }

    private static void changeItem(Map<String, Object> item, Map<String, Object> body) {
        for (String key : new String[]{"haId", "location", "name", "category", "inputDate", "expirationDate", "userNote", "status", "foodInfoId"}) {
            if (body.containsKey(key)) {
                item.put(key, StandInCloudServer.number(body.get(key)));
            }
        }
    }

    Object deleteInventoryItem(Account account, String itemId) throws Failure {
        synchronized (server.lock) {
            if (!inventoryOf(account).removeIf(item -> itemId.equals(item.get("itemId")))) {
                throw notFound("item " + itemId);
            }
            return accountData(account, map());
        }
    }

    /**
     * The "never run out" reminders of a fridge: per grocery whether it reminds and below how many
     * pieces; a grocery the user never set reminds below the middle of its range.
     */
    @SuppressWarnings("unchecked")
    Object reminderSettings(Account account, String haId, Map<String, Object> update) throws Failure {
        synchronized (server.lock) {
            Appliance appliance = server.ownedAppliance(account, haId);
            Map<String, Object> settings = (Map<String, Object>) appliance.services.computeIfAbsent("reminders", k -> new LinkedHashMap<String, Object>());
            if (update != null && update.get("grocerySettings") instanceof List) {
                for (Object entry : (List<?>) update.get("grocerySettings")) {
                    Map<?, ?> grocery = (Map<?, ?>) entry;
                    settings.put(String.valueOf(grocery.get("groceryName")), grocery.get("settings"));
                }
            }
            List<Object> groceries = new ArrayList<>();
            for (String grocery : new String[]{"egg", "milk"}) {
                Map<?, ?> set = (Map<?, ?>) settings.get(grocery);
                int threshold = grocery.equals("egg") ? 5 : 2;
                groceries.add(map("groceryName", grocery, "settings", map(
                        "isEnabled", set != null && Boolean.TRUE.equals(set.get("isEnabled")),
                        "threshold", set != null && set.get("threshold") instanceof Number ? ((Number) set.get("threshold")).intValue() : threshold)));
            }
            return accountData(account, map("grocerySettings", groceries, "notificationOffset", 24));
        }
    }

    // ---------------------------------------------------------------- coffee machine

    /** The bean in a tank of a coffee machine: what was filled in last, or none after it ran empty. */
    Object beanTank(Account account, String haId, int tank, boolean empty) throws Failure {
        synchronized (server.lock) {
            Appliance appliance = server.ownedAppliance(account, haId);
            if (groupOf(appliance) != HomeApplianceGroup.COFFEE_MAKER || tank < 1 || tank > 2) {
                throw notFound("bean tank " + tank + " on " + haId);
            }
            if (empty) {
                appliance.services.put("beanTank." + tank, null);
            }
            return accountData(account, map("beanName", beanIn(appliance, tank)));
        }
    }

    /** What is in a coffee machine's bean tank: what was filled in last (a blend of its own at first), or null when empty. */
    static Object beanIn(Appliance appliance, int tank) {
        String key = "beanTank." + tank;
        if (!appliance.services.containsKey(key)) {
            appliance.services.put(key, tank == 1 ? "House blend" : "Espresso roast");
        }
        return appliance.services.get(key);
    }

    // ---------------------------------------------------------------- smart garden

    /** The plants one can grow: id, name, days to harvest, kind of tray. */
    static final Object[][] PLANTS = {
            {"basil", "Basil", 50, "pod"}, {"mint", "Mint", 60, "pod"}, {"parsley", "Parsley", 70, "pod"},
            {"chili", "Chili", 120, "pod"}, {"cress", "Cress", 10, "microgreen"}};

    Object plants() {
        List<Object> list = new ArrayList<>();
        for (Object[] plant : PLANTS) {
            list.add(map("plantId", plant[0], "plantName", plant[1], "plantImgUrl", server.baseUrl() + "/images/plants/" + plant[0] + ".png",
                    "growingPeriod", plant[2] + " days", "plantType", plant[3], "trayType", plant[3]));
        }
        return data(map("plants", list));
    }

    private static Object[] plant(String plantId) throws Failure {
        for (Object[] plant : PLANTS) {
            if (plant[0].equals(plantId)) {
                return plant;
            }
        }
        throw notFound("plant " + plantId);
    }

    /** A plant's page of the plant wiki: its names, what it needs, and its tips. */
    Object wikiPlant(String plantId) throws Failure {
        Object[] plant = plant(plantId);
        int days = (Integer) plant[2];
        return data(map("plantId", plantId, "plantName", plant[1], "plantLatinName", plant[1] + " (garden)",
                "description", plant[1] + " grows to harvest in about " + days + " days.",
                "plantImgUrl", server.baseUrl() + "/images/plants/" + plantId + ".png", "shopUrl", server.baseUrl() + "/web/shop/pods/" + plantId,
                "nutrients", List.of(map("nutrientId", plantId + ".vitamin-c", "name", "Vitamin C", "color", "#3A9B3F")),
                "tips", tips(plantId, days)));
    }

    private List<Object> tips(String plantId, int days) {
        return List.of(
                map("tipId", plantId + ".water", "title", "Fill up the water", "description", "Check the water tank every week.",
                        "fireDay", 7, "fireEndDay", 9, "shouldPush", false, "tipIcon", "water", "type", "care", "imgUrl", null),
                map("tipId", plantId + ".harvest", "title", "Time to harvest", "description", "Cut the leaves from the top.",
                        "fireDay", days, "fireEndDay", days + 7, "shouldPush", true, "tipIcon", "harvest", "type", "harvest", "imgUrl", null));
    }

    /** The pods planted in a smart garden: what grows in each, for how long, what to do now and next. */
    @SuppressWarnings("unchecked")
    Object plantPods(Account account, String haId, Map<String, Object> update) throws Failure {
        synchronized (server.lock) {
            Appliance appliance = server.ownedAppliance(account, haId);
            Map<String, Object> pods = (Map<String, Object>) appliance.services.computeIfAbsent("plantPods", k -> new LinkedHashMap<String, Object>());
            if (update != null) {
                if (!(update.get("plantPods") instanceof List)) {
                    throw new Failure(400, domainError(StandInCloudServer.INTERNAL_ERROR, "missing \"plantPods\""));
                }
                for (Object entry : (List<?>) update.get("plantPods")) {
                    Map<?, ?> pod = (Map<?, ?>) entry;
                    plant(String.valueOf(pod.get("plantId")));
                    String podId = String.valueOf(StandInCloudServer.number(pod.get("podId")));
                    pods.put(podId, map("plantId", pod.get("plantId"), "capId", pod.get("capId") != null ? pod.get("capId") : "cap-" + haId + "-" + podId,
                            "planted", System.currentTimeMillis()));
                }
            }
            List<Object> capsules = new ArrayList<>();
            for (Map.Entry<String, Object> entry : pods.entrySet()) {
                Map<String, Object> pod = (Map<String, Object>) entry.getValue();
                Object[] plant = plant(String.valueOf(pod.get("plantId")));
                int lifespan = (Integer) plant[2];
                int planted = (int) ((System.currentTimeMillis() - ((Number) pod.get("planted")).longValue()) / DAY);
                List<Object> actual = new ArrayList<>();
                List<Object> upcoming = new ArrayList<>();
                for (Object tip : tips(String.valueOf(plant[0]), lifespan)) {
                    Map<?, ?> t = (Map<?, ?>) tip;
                    int fire = (Integer) t.get("fireDay");
                    if (planted >= fire && planted <= (Integer) t.get("fireEndDay")) {
                        actual.add(tip);
                    } else if (planted < fire) {
                        upcoming.add(tip);
                    }
                }
                String image = server.baseUrl() + "/images/plants/" + plant[0] + ".png";
                capsules.add(map("podId", Integer.parseInt(entry.getKey()), "capId", pod.get("capId"), "plantId", plant[0],
                        "plantImgUrl", image, "plantName", plant[1], "trayType", plant[3], "daysPlanted", planted,
                        "daysUntilHarvest", Math.max(0, lifespan - planted), "lifeSpan", lifespan,
                        "plantPhases", map("germination", lifespan / 5, "growing", lifespan / 2, "adult", lifespan),
                        "plantPhaseImages", List.of(map("startingDay", 0, "imgUrl", image)),
                        "actualTips", actual, "upcomingTips", upcoming));
            }
            return accountData(account, map("capsules", capsules));
        }
    }

    /** The smart garden's descaling: due 90 days after it joined the account or was last descaled. */
    Object descaling(Account account, String haId) throws Failure {
        synchronized (server.lock) {
            Appliance appliance = server.ownedAppliance(account, haId);
            Object last = appliance.services.get("descaled");
            long since = last instanceof Number ? ((Number) last).longValue() : registered(appliance);
            int daysAgo = (int) ((System.currentTimeMillis() - since) / DAY);
            int remaining = 90 - daysAgo;
            return accountData(account, map("state", remaining <= 0 ? "pending" : remaining <= 14 ? "soon" : "ok",
                    "daysRemaining", Math.max(0, remaining), "daysAgo", daysAgo));
        }
    }

    /**
     * A smart garden's value as the cloud holds it from the appliance: the property's current value
     * (the appliance library stand-in's state), changed when the appliance described it; its
     * estimate: a water level read as the tank's share (full, low, empty), the litres left of a
     * 4-litre tank and the days they last at 0.2 litres a day.
     */
    Object dalnoMexValue(Account account, String haId, String key, boolean estimate) throws Failure {
        synchronized (server.lock) {
            server.ownedAppliance(account, haId);
        }
        StandInAppliances.Appliance live = StandInAppliances.get(haId);
        ProtoProperty property = live == null ? null : live.get(key);
        if (property == null || !property.hasValue()) {
            throw notFound(key + " on " + haId);
        }
        Object value = ConverterFactory.getInstance()
                .getConverterForType(ValueType.convertFromProtoValueType(property.getValueType())).convert(property.getValue());
        if (!estimate) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // A time of day as the appliance writes it (hh:mm:ss).
            return accountData(account, map("value", value instanceof java.sql.Time ? value.toString() : value,
                    "modificationDate", format.format(new Date(live.described))));
        }
        String level = String.valueOf(value).substring(String.valueOf(value).lastIndexOf('.') + 1);
        int percentage = level.equals("Full") ? 100 : level.equals("Low") ? 20 : level.equals("Empty") ? 0 : 50;
        double litres = 4.0 * percentage / 100;
        return accountData(account, map("value", litres, "days", (int) (litres / 0.2), "percentage", percentage));
    }

    /** The appliances of the account that the program assistant serves: its dishwashers. */
    Object programAssistantAppliances(Account account) {
        synchronized (server.lock) {
            List<String> haIds = new ArrayList<>();
            for (String haId : account.applianceIds) {
                if (groupOf(server.appliances.get(haId)) == HomeApplianceGroup.DISHWASHER) {
                    haIds.add(haId);
                }
            }
            return accountData(account, haIds);
        }
    }

    // ---------------------------------------------------------------- laundry and consumption

    /**
     * A dryer's connected-dry details: the washer program that ran last in a washer of the
     * account, and the drying program that suits it.
     */
    Object connectedDry(Account account, String haId) throws Failure {
        synchronized (server.lock) {
            Appliance dryer = server.ownedAppliance(account, haId);
            if (groupOf(dryer) != HomeApplianceGroup.DRYER && groupOf(dryer) != HomeApplianceGroup.WASHER_DRYER) {
                throw notFound("connected dry on " + haId);
            }
            for (String other : account.applianceIds) {
                StandInAppliances.Appliance washer = StandInAppliances.get(other);
                if (groupOf(server.appliances.get(other)) == HomeApplianceGroup.WASHER && washer != null) {
                    String program = washer.activeProgram != null ? washer.activeProgram : washer.selectedProgram;
                    if (program != null) {
                        String last = program.substring(program.lastIndexOf('.') + 1);
                        String drying = last.toLowerCase(Locale.ROOT).contains("wool") || last.toLowerCase(Locale.ROOT).contains("delicate")
                                ? "Delicates" : last.toLowerCase(Locale.ROOT).contains("synthetic") ? "Synthetics" : "Cotton";
                        // Each program as a command, as the app sends one.
                        return accountData(account, map("source", other, "sourceProgram", command(program),
                                "recommendedProgram", command(program.substring(0, program.lastIndexOf('.') + 1).replace("Washer", "Dryer") + drying),
                                "sourceProgramTime", System.currentTimeMillis() / 1000));
                    }
                }
            }
            return accountData(account, map("source", null, "sourceProgram", null, "recommendedProgram", null, "sourceProgramTime", null));
        }
    }

    private String command(String program) {
        return server.gson.toJson(map("commandDescriptionV1", map("program", map("featureKey", program, "options", List.of()))));
    }

    /**
     * The detergent tablet counters of the account's dishwashers: each one's counter as the app
     * last set it (its appliance settings' "tabCounter"), off with no tablets until it is set.
     */
    Object tabCounters(Account account) {
        synchronized (server.lock) {
            List<Object> counters = new ArrayList<>();
            for (String haId : account.applianceIds) {
                Appliance appliance = server.appliances.get(haId);
                if (groupOf(appliance) == HomeApplianceGroup.DISHWASHER) {
                    Map<?, ?> counter = appliance.settings.get("tabCounter") instanceof Map ? (Map<?, ?>) appliance.settings.get("tabCounter") : Map.of();
                    counters.add(map("haId", haId, "enabled", Boolean.TRUE.equals(counter.get("enabled")),
                            "tabsAvailable", counter.get("tabsAvailable") != null ? StandInCloudServer.number(counter.get("tabsAvailable")) : 0,
                            "tabsLackThreshold", counter.get("tabsLackThreshold") != null ? StandInCloudServer.number(counter.get("tabsLackThreshold")) : 5));
                }
            }
            return accountData(account, counters);
        }
    }

    /**
     * Easy Start of a dishwasher: the program that suits the tableware chosen (pots and pans need
     * the intensive program, mixed tableware the automatic one, glasses and delicate tableware the
     * quick one, robust tableware the eco one), as a command with half load where the load is half
     * and the program offers it. Nothing is suggested before tableware is chosen.
     */
    Object easyStart(Account account, Map<String, Object> body) {
        List<?> tableware = body.get("tableware") instanceof List ? (List<?>) body.get("tableware") : List.of();
        String prefix = "EasyStart.DishCare.Tableware.";
        String program = tableware.contains(prefix + "Pan") ? "Intensiv70" : tableware.contains(prefix + "Mix") ? "Auto2"
                : tableware.contains(prefix + "Glas") || tableware.contains(prefix + "Sensitive") ? "Quick45"
                : tableware.contains(prefix + "Nonsensitive") ? "Eco50" : null;
        List<Object> programs = new ArrayList<>();
        if (program != null) {
            List<Object> options = new ArrayList<>();
            if ("EasyStart.DishCare.Load.Half".equals(body.get("load")) && (program.equals("Eco50") || program.equals("Auto2"))) {
                options.add(map("featureKey", "Dishcare.Dishwasher.Option.HalfLoad", "value", true));
            }
            String key = "Dishcare.Dishwasher.Program." + program;
            String command = server.gson.toJson(map("commandDescriptionV1", map("program", map("featureKey", key, "options", options))));
            programs.add(map("programKey", key, "hcCommandString", command, "messages", List.of()));
        }
        return accountData(account, map("programs", programs, "messages", List.of()));
    }

    /**
     * The estimate of a program with its options: cleaning, drying and runtime performance,
     * energy, water, top temperature and runtime, valid for a day. Temperature and duration
     * options and a learning dishwasher's levels scale the estimate.
     */
    Object consumption(Account account, String haId, Map<String, String> query) throws Failure {
        synchronized (server.lock) {
            HomeApplianceGroup group = groupOf(server.ownedAppliance(account, haId));
            double energy = group == HomeApplianceGroup.DISHWASHER ? 0.9 : group == HomeApplianceGroup.DRYER ? 1.8 : 1.0;
            double water = group == HomeApplianceGroup.DISHWASHER ? 9.5 : group == HomeApplianceGroup.WASHER ? 45 : 0;
            double temperature = group == HomeApplianceGroup.DISHWASHER ? 55 : 40;
            double runtime = group == HomeApplianceGroup.DISHWASHER ? 195 : 120;
            String program = query.getOrDefault("consumptionType", "");
            if (program.toLowerCase(Locale.ROOT).contains("eco")) {
                energy *= 0.8;
                runtime *= 1.2;
            } else if (program.toLowerCase(Locale.ROOT).contains("quick")) {
                energy *= 1.2;
                runtime *= 0.4;
            }
            // A learning dishwasher's cleaning, drying and duration levels (Level01 to Level05, 3 the
            // middle one), as the app sends them.
            Map<String, Integer> levels = new java.util.HashMap<>();
            for (Map.Entry<String, String> option : query.entrySet()) {
                String key = option.getKey().toLowerCase(Locale.ROOT);
                try {
                    double value = Double.parseDouble(option.getValue());
                    if (key.endsWith("temperature")) {
                        energy *= value / temperature;
                        temperature = value;
                    } else if (key.endsWith("duration")) {
                        runtime = value / 60;
                    }
                } catch (NumberFormatException notANumber) {
                    if (key.endsWith("level") && option.getValue().matches(".*\\.Level0[1-5]")) {
                        levels.put(key.substring(key.lastIndexOf('.') + 1), option.getValue().charAt(option.getValue().length() - 1) - '0');
                    }
                }
            }
            // A level above the middle cleans longer and hotter (more water and energy), dries
            // hotter (more energy and time) or runs faster (hotter, more energy and water, shorter).
            int cleaning = levels.getOrDefault("cleaninglevel", 3) - 3;
            int drying = levels.getOrDefault("dryinglevel", 3) - 3;
            int speed = levels.getOrDefault("durationlevel", 3) - 3;
            energy *= 1 + 0.1 * cleaning + 0.1 * drying + 0.2 * speed;
            water *= 1 + 0.1 * cleaning + 0.05 * speed;
            runtime *= 1 + 0.05 * cleaning + 0.05 * drying - 0.15 * speed;
            // The energy in Wh, the water in ml and the runtime (in minutes here) in seconds; the
            // levels' performance in percent of the highest level.
            double round = Math.round(energy * 100) * 10.0;
            return accountData(account, map("sourceKey", program, "applianceId", haId,
                    "consumption", 20.0 * (cleaning + 3), "duration", 20.0 * (drying + 3), "cost", 20.0 * (speed + 3),
                    "volume", round, "peakValue", water * 1000, "minValue", temperature, "averageValue", runtime * 60,
                    "sampleCount", System.currentTimeMillis() + DAY));
        }
    }

    /**
     * The energy prices of the next 24 hours in hourly slots: a day curve (cheap at night and at
     * noon, dear in the evening), each slot with its price relative to the cheapest and dearest.
     */
    Object energyPrices(Account account) {
        String country;
        synchronized (server.lock) {
            country = string(account.user, "country");
        }
        String currency = Map.of("GB", "GBP", "US", "USD", "CA", "CAD", "CH", "CHF", "SE", "SEK", "PL", "PLN", "RU", "RUB", "CN", "CNY")
                .getOrDefault(country == null ? "" : country, "EUR");
        Calendar hour = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        hour.set(Calendar.MINUTE, 0);
        hour.set(Calendar.SECOND, 0);
        hour.set(Calendar.MILLISECOND, 0);
        double[] prices = new double[24];
        double min = Double.MAX_VALUE;
        double max = 0;
        for (int i = 0; i < 24; i++) {
            int h = (hour.get(Calendar.HOUR_OF_DAY) + i) % 24;
            prices[i] = Math.round((0.30 + 0.08 * Math.sin((h - 12) * Math.PI / 12) * -1 + (h >= 17 && h <= 20 ? 0.10 : 0)
                    - (h >= 11 && h <= 14 ? 0.06 : 0)) * 1000) / 1000.0;
            min = Math.min(min, prices[i]);
            max = Math.max(max, prices[i]);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<Object> slots = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            slots.add(map("startDateTime", format.format(new Date(hour.getTimeInMillis() + i * 3_600_000L)), "duration", 3600,
                    "pricePerKwh", map("amount", prices[i], "currency", currency),
                    "relativePriceInRequestedTimeInterval", max > min ? Math.round((prices[i] - min) / (max - min) * 100) / 100.0 : 1.0));
        }
        return map("slots", slots);
    }

    // ---------------------------------------------------------------- documents and dates

    /**
     * The documents (of the asked types) of the account's appliance of a product, named as the app names it: its
     * VIB, and its customer index unless it is a demo: its user manual as PDF and as a page, the open-source notices as a page.
     */
    Object documents(Account account, String vib, String customerIndex, String types) throws Failure {
        String haId = null;
        synchronized (server.lock) {
            for (String id : account.applianceIds) {
                Map<String, Object> fields = server.appliances.get(id).fields;
                if (vib.equals(fields.get("vib")) && (customerIndex == null || customerIndex.equals(fields.get("customerindex")))) {
                    haId = id;
                }
            }
        }
        if (haId == null) {
            throw notFound("documents of " + vib + (customerIndex == null ? "" : "/" + customerIndex));
        }
        List<Object> list = new ArrayList<>();
        String base = server.baseUrl() + "/documents/" + haId;
        if (types == null || types.toLowerCase(Locale.ROOT).contains("usermanual")) {
            list.add(map("url", base + "/usermanual.pdf", "documentType", "UserManual", "contentType", "Pdf"));
            list.add(map("url", base + "/usermanual.html", "documentType", "UserManual", "contentType", "Web"));
        }
        if (types == null || types.toLowerCase(Locale.ROOT).contains("foss")) {
            list.add(map("url", base + "/foss.html", "documentType", "Foss", "contentType", "Web"));
        }
        return accountData(account, list);
    }

    /** A document's file: the user manual of the appliance's kind, or its open-source notices. */
    Object document(String haId, String file) throws Failure {
        Appliance appliance;
        synchronized (server.lock) {
            appliance = server.appliances.get(haId);
        }
        if (appliance == null) {
            throw notFound("appliance " + haId);
        }
        String type = ApplianceContent.typeName(groupOf(appliance));
        if (file.equals("usermanual.pdf")) {
            return new StandInCloudServer.Raw(AccountServices.pdf("User manual: " + type + " " + haId), "application/pdf", 200);
        }
        if (file.equals("usermanual.html")) {
            return new StandInCloudServer.Html("<html><body><h1>User manual: " + type + " " + haId + "</h1></body></html>", 200);
        }
        if (file.equals("foss.html")) {
            return new StandInCloudServer.Html("<html><body><h1>Open source software in the " + type + "</h1></body></html>", 200);
        }
        throw notFound("document " + file);
    }

    /** When the user bought the appliance, as registered (GET) or registering it (by its E-number and serial number). */
    Object purchaseDate(Account account, String haId, Map<String, Object> register) throws Failure {
        synchronized (server.lock) {
            Appliance appliance = null;
            if (register == null) {
                appliance = server.ownedAppliance(account, haId);
            } else {
                String enumber = required(register, "enumber");
                String serial = required(register, "serialNumber");
                for (String id : account.applianceIds) {
                    Appliance candidate = server.appliances.get(id);
                    if (enumber.equalsIgnoreCase(String.valueOf(candidate.fields.get("enumber")))
                            && serial.equalsIgnoreCase(String.valueOf(candidate.fields.get("serialnumber")))) {
                        appliance = candidate;
                    }
                }
                if (appliance == null) {
                    throw StandInCloudServer.refuse(StandInCloudServer.HA_NOT_IN_ACCOUNT, "no appliance " + enumber + "/" + serial + " in the account");
                }
                appliance.services.put("purchaseDate", required(register, "purchaseDate"));
            }
            if (appliance.services.get("purchaseDate") == null) {
                throw notFound("purchase date of " + appliance.haId);
            }
            return accountData(account, map("purchaseDate", appliance.services.get("purchaseDate")));
        }
    }

    /** The day the appliance's client certificates expire: two years after it joined the account. */
    Object certificatesExpiration(Account account, String haId) throws Failure {
        synchronized (server.lock) {
            Calendar expiry = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            expiry.setTimeInMillis(registered(server.ownedAppliance(account, haId)));
            expiry.add(Calendar.YEAR, 2);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return map("nextExpirationDate", format.format(expiry.getTime()));
        }
    }
}
