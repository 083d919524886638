/*
 * Gives key-value stores a shared set of typed accessors that all funnel into two abstract
 * methods, put and get, each taking a serializer or deserializer that turns a value into bytes or
 * back. The static codec instances pair a Java type with a ByteConverter call, so a subclass only
 * has to store and fetch raw bytes per key. The typed getters cast whatever get returns to the
 * expected wrapper type, so the deserializer passed must produce that type.
 */
package app.store;

import java.io.Serializable;

/**
 * 基本的key-value配置存储表
 */
public abstract class BasePreferenceStore implements SecureTable {

    /**
     * contains 时作为占位值传入
     */
    public final static Object lock = new Object();

    /**
     * Returns null for every Integer it is given; contains hands it to put together with the
     * placeholder value, so no bytes are produced for that value.
     */
    public final static Serializer<?> noOpIntegerSerializer = new Serializer<Integer>() {
        @Override
        public byte[] serialize(Integer data) {
            return null;
        }
    };

    /**
     * Each codec is typed with a wildcard so that it fits the Serializer<?> or Deserializer<?>
     * parameter of put and get; only the anonymous class fixes the concrete type.
     */
    public final static Serializer<?> integerSerializer = new Serializer<Integer>() {
        @Override
        public byte[] serialize(Integer data) {
            return ByteConverter.getInt(data);
        }
    };

    public final static Deserializer<?> integerDeserializer = new Deserializer<Integer>() {
        @Override
        public Integer deserialize(byte[] data) {
            return ByteConverter.getInteger(data);
        }
    };

    public final static Serializer<?> longSerializer = new Serializer<Long>() {
        @Override
        public byte[] serialize(Long data) {
            return ByteConverter.getLong(data);
        }
    };

    public final static Deserializer<?> longDeserializer = new Deserializer<Long>() {
        @Override
        public Long deserialize(byte[] data) {
            return ByteConverter.getLongValue(data);
        }
    };

    public final static Serializer<?> floatSerializer = new Serializer<Float>() {
        @Override
        public byte[] serialize(Float data) {
            return ByteConverter.getFloat(data);
        }
    };

    public final static Deserializer<?> floatDeserializer = new Deserializer<Float>() {
        @Override
        public Float deserialize(byte[] data) {
            return ByteConverter.getFloatValue(data);
        }
    };

    public final static Serializer<?> stringSerializer = new Serializer<String>() {
        @Override
        public byte[] serialize(String data) {
            return ByteConverter.stringToBytes(data);
        }
    };

    public final static Deserializer<?> stringDeserializer = new Deserializer<String>() {
        @Override
        public String deserialize(byte[] data) {
            return ByteConverter.getString(data);
        }
    };

    /**
     * Passes the array through unchanged: the returned reference is the caller's own array, not a
     * copy.
     */
    public final static Serializer<?> byteArraySerializer = new Serializer<byte[]>() {
        @Override
        public byte[] serialize(byte[] data) {
            return data;
        }
    };

    /**
     * The same pass-through on the way out, so the array handed in is the one returned.
     */
    public final static Deserializer<?> byteArrayDeserializer = new Deserializer<byte[]>() {
        @Override
        public byte[] deserialize(byte[] data) {
            return data;
        }
    };

    /**
     * Covers any Serializable value through ByteConverter, for types that have no dedicated codec
     * here.
     */
    public final static Serializer<?> serializableSerializer = new Serializer<Serializable>() {
        @Override
        public byte[] serialize(Serializable data) {
            return ByteConverter.getSerializable(data);
        }
    };

    public final static Deserializer<?> serializableDeserializer = new Deserializer<Serializable>() {
        @Override
        public Serializable deserialize(byte[] data) {
            return ByteConverter.getSerializableValue(data);
        }
    };

    /**
     * The result is whatever put returns for the placeholder lock and a serializer that yields
     * null; the base class does no lookup of its own.
     */
    @Override
    public boolean contains(String key) {
        return put(key, lock, noOpIntegerSerializer);
    }

    @Override
    public boolean putString(String key, String value) {
        return put(key, value, stringSerializer);
    }

    @Override
    public boolean putInt(String key, int value) {
        return put(key, value, integerSerializer);
    }

    /**
     * The long default is boxed to a non-null Long, and the cast then unboxes get's result, so get
     * must return a Long here and not null.
     */
    @Override
    public long getLong(String key, long defaultValue) {
        return (Long) get(key, defaultValue, longDeserializer);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return (String) get(key, defaultValue, stringDeserializer);
    }

    @Override
    public boolean putLong(String key, long value) {
        return put(key, value, longSerializer);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        // As with getLong, the result of get is unboxed, so the deserializer must yield an
        // Integer.
        return (Integer) get(key, defaultValue, integerDeserializer);
    }

    /**
     * 将值按照指定的序列化器放入配置表中
     * @param key 唯一标识
     * @param value 要保存的值
     * @param serializer 值的序列化器
     */
    public abstract <T> boolean put(String key, T value, Serializer<?> serializer);

    /**
     * 从配置表中获取指定的值
     * @param key 唯一标识
     * @param defaultValue 默认值
     * @param deserializer 值的解码器
     * @return 默认值，或保存的值
     */
    public abstract <T> T get(String key, T defaultValue, Deserializer<?> deserializer);

    /**
     * 值的序列化器泛型接口
     */
    public interface Serializer<T> {
        byte[] serialize(T value);
    }

    /**
     * 值的解码器泛型接口
     */
    public interface Deserializer<T> {
        T deserialize(byte[] bytes);
    }
}
