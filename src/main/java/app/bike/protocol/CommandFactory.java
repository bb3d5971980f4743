/*
 * Builds protocol commands from a header and a payload. Data commands get a header that carries
 * the payload length and a checksum over the serialized payload, while flag commands carry a
 * header marked as ack, with zero length and checksum and no payload. Two helpers inspect existing
 * commands: one checks whether a sub-command code appears among the payload items, and one
 * compares command codes.
 */
package app.bike.protocol;

import app.core.Checksum;
import app.core.Command;
import app.core.Header;
import app.core.Payload;
import app.core.ProtocolConfig;

/**
 * 命令对象构建工厂
 */
public class CommandFactory {

    /**
     * 构建一条有数据命令
     *
     * @param type    命令类型
     * @param code    命令字
     * @param payload 数据
     */
    public static Command buildCommand(int type, byte code, byte length, Byte[] payload) {
        // Wraps the single data item and delegates, so both overloads build the header the same
        // way.
        return buildCommand(type, code, new Payload.Item(length, payload));
    }


    /**
     * 构建命令
     *
     * @param type  命令类型
     * @param code  命令字
     * @param items 命令项
     */
    public static Command buildCommand(int type, byte code, Payload.Item... items) {
        Payload _payload = new Payload();
        _payload.setCode(code);
        // With null items only the command code is set before the length and checksum are taken.
        if (items != null) {
            _payload.addItems(items);
        }
        short len = (short) _payload.getLength();
        // Computed only after every item is added, since it covers the full serialized payload.
        short crc = Checksum.compute(ProtocolConfig.checksumKey, _payload.toBytes()); // 校验码, 从命令字到最后一个字节
        Header.Builder builder = new Header.Builder();
        builder.setLength(len);
        builder.setReserved((byte) 0);
        builder.setType((byte) type);
        builder.setAck(false);
        builder.setFlag(false);
        builder.setCrc(crc);
        Header header = builder.build();
        return new Command(header, _payload);
    }

    /**
     * 构建一条标记
     *
     * @param type    命令类型
     * @param hasItem 是否包含项
     * @return 命令对象
     */
    public static Command buildFlagCommand(int type, boolean hasItem) {
        Header.Builder builder = new Header.Builder();
        // Ack headers carry zero length and checksum because no payload follows them.
        builder.setAck(true);
        builder.setFlag(hasItem);
        builder.setType((byte) type);
        builder.setReserved((byte) 0);
        builder.setLength((short) 0);
        builder.setCrc((short) 0);
        Header header = builder.build();
        return new Command(header);
    }

    /**
     * 判断命令是否包含指定子命令字
     *
     * @param command 命令
     * @param code    命令字
     */
    public static boolean containsCode(Command command, int code) {
        boolean contains = false;
        Payload.Item[] items = command.getPayload().getItems();
        for (Payload.Item item : items) {
            // Masking with 0xff compares the item code as unsigned, so a byte 0x90 matches code
            // 144 rather than -112.
            if ((item.code & 0xff) == code) {
                contains = true;
            }
        }
        return contains;
    }

    /**
     * 比较两个命令类型是否一致
     * @param source 目标
     * @param target 原对象
     */
    public static boolean sameType(Command source, Command target) {
        return source.getPayload().getCode() == target.getPayload().getCode();
    }
}
