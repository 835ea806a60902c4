/*
 * Describes one wire message and converts it to and from a JSON line with a shared Gson. Outgoing
 * messages are built by MessageBuilder, which sets fields directly, defaults the type to message
 * and stamps the id from a process-wide counter at build. Incoming messages come from fromJson and
 * keep the peer's id.
 */
package cn.com.solvovex.mhsc.socket.message;

import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 长连接报文。线路上每条报文是一行 JSON：编号、类型、动作、会话、所回复报文的编号和报文体。
 * replyTo 为 0 表示服务端主动推送（或客户端新发起）的报文，非 0 表示对该编号报文的回复。
 */
public class MessageBase {
    public static final String TYPE_REQUEST = "request";
    public static final String TYPE_MESSAGE = "message";

    /**
     * Starts at 0 and incrementAndGet returns 1 first, so a built id is never 0, the value that
     * replyTo uses for not a reply.
     */
    private static final AtomicLong ID_SEQUENCE = new AtomicLong();
    /**
     * Gson instances are thread-safe, so one serves both the reading and the sending threads.
     */
    private static final Gson GSON = new Gson();

    private long id;
    private String type;
    private String action;
    private String session;
    private long replyTo;
    private Object body;

    public static MessageBuilder builder() {
        return new MessageBuilder();
    }

    /**
     * 读到的一行报文
     */
    public static MessageBase fromJson(String line) {
        return GSON.fromJson(line, MessageBase.class);
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    public long getMessageId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getSession() {
        return session;
    }

    public long getReplyTo() {
        return replyTo;
    }

    /**
     * 发出的报文是调用方给的对象；收到的报文是 Gson 解析出的 Map/List，由各 Wrapper 再转成自己的报文体
     */
    public Object getBody() {
        return body;
    }

    public static class MessageBuilder {
        /**
         * Each builder fills one instance, and build returns that same object. Calling build twice
         * renumbers the message and returns it again instead of making a new one.
         */
        private final MessageBase message = new MessageBase();

        /**
         * 需要对方回复的请求
         */
        public MessageBuilder request() {
            message.type = TYPE_REQUEST;
            return this;
        }

        /**
         * 新的单向报文（通知、回执）
         */
        public MessageBuilder newMessage() {
            message.type = TYPE_MESSAGE;
            return this;
        }

        /**
         * 同 newMessage，电子社保卡页面以此开始一条报文
         */
        public MessageBuilder header() {
            return newMessage();
        }

        public MessageBuilder action(String action) {
            message.action = action;
            return this;
        }

        public MessageBuilder body(Object body) {
            message.body = body;
            return this;
        }

        public MessageBuilder session(String session) {
            message.session = session;
            return this;
        }

        /**
         * Left unset, replyTo stays 0 and the message is not treated as a reply.
         */
        public MessageBuilder replyTo(long messageId) {
            message.replyTo = messageId;
            return this;
        }

        /**
         * 取一个新的报文编号
         */
        public MessageBase build() {
            // The type falls back to message when neither request nor newMessage was called.
            if (message.type == null) {
                message.type = TYPE_MESSAGE;
            }
            message.id = ID_SEQUENCE.incrementAndGet();
            return message;
        }
    }
}
