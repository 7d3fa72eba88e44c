// Stand-in for the Mudu chat SDK (a chat service, not rebuilt here): an in-process chat room. A
// message published to a channel reaches every subscriber of that channel, the sender too, as the
// JSON object the app parses (id, username, avatar, message, dateline, visitor_id), on the main thread.
package tv.mudu.commentlib;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Commenter {

    public interface IMessageCallback {
        void handle(String msg, String subject);
    }

    public interface IConnectCallback {
        void onResult(String error);
    }

    public interface IPublishCallback {
        void onResult(String response);
    }

    private static final Map<Integer, List<Commenter>> channels = new ConcurrentHashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private final int channelId;
    private final String userName;
    private final String userId;
    private String avatarUrl;
    private boolean connected;
    private IMessageCallback callback;

    public Commenter(int channelId, String userName, String userId) {
        this.channelId = channelId;
        this.userName = userName;
        this.userId = userId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * No server is involved here: connecting always succeeds, marks the object connected at once
     * and posts a null error to the callback on the main thread.
     */
    public void connectToChannel(final IConnectCallback cb) {
        connected = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.onResult(null);
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public String startSubscribe(IMessageCallback cb) {
        if (!connected) {
            return "not connected";
        }
        callback = cb;
        List<Commenter> list = channels.get(channelId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            channels.put(channelId, list);
        }
        if (!list.contains(this)) {
            list.add(this);
        }
        return null;
    }

    public void pubilsh(String text, final IPublishCallback cb) {
        if (!connected) {
            cb.onResult("not connected");
            return;
        }
        final JSONObject msg = new JSONObject();
        try {
            msg.put("id", UUID.randomUUID().toString());
            msg.put("username", userName);
            msg.put("visitor_id", userId);
            msg.put("avatar", avatarUrl == null ? "" : avatarUrl);
            msg.put("message", text);
            // Dateline is whole seconds since the epoch, and the id is a fresh random UUID rather
            // than a server-issued one.
            msg.put("dateline", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
            cb.onResult(e.getMessage());
            return;
        }
        final List<Commenter> list = channels.get(channelId);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (list != null) {
                    for (Commenter subscriber : list) {
                        if (subscriber.callback != null) {
                            subscriber.callback.handle(msg.toString(), "channel:" + channelId);
                        }
                    }
                }
                cb.onResult(null);
            }
        });
    }

    public void unsubscribe() {
        List<Commenter> list = channels.get(channelId);
        if (list != null) {
            list.remove(this);
        }
        callback = null;
        connected = false;
    }
}
