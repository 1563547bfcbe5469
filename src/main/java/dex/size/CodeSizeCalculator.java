/*
 * Walks decoded instructions and adds up the size each one takes when written, in 16-bit units
 * (two bytes per unit, as the byte-array case shows). Along the way it maps each instruction's
 * original offset to its new one. Every visit method records the instruction's start against the
 * running total before adding that instruction's size, so each entry reflects all earlier
 * instructions. Only offsets that moved are stored, and getAdjustedOffset falls back to the
 * original offset for the rest. Branch sizes depend on the running offset and one indexed form
 * depends on its index; any opcode or element width a method does not list throws.
 */
package dex.size;

import com.tencent.tinker.android.dex.DexException;

import app.hex.HexFormat;
import android.util.SparseIntArray;

/**
 * Instruction visitor that accumulates the size of each visited instruction
 * and records where instructions from their original offsets now start.
 */
public final class CodeSizeCalculator extends InstructionVisitor {
    /**
     * Sparse map from original to new start offsets, holding only entries where the two differ; if
     * no instruction moves, it stays empty.
     */
    private final SparseIntArray offsetMap;

    /**
     * Running size of every instruction visited so far, which is also where the next instruction
     * starts in the new layout.
     */
    private int offset;

    public CodeSizeCalculator() {
        super(null);

        offsetMap = new SparseIntArray();
        offset = 0;
    }

    // Maps the original offset to the current one when they differ.
    private void recordOffset(int originOffset) {
        // Must run before the size is added, so the stored value is where this instruction starts.
        // Example: if the instruction at 0 grows from 2 to 3 units, the next one, originally at 2,
        // stores 2 -> 3. append() suits keys arriving in increasing order and falls back to a
        // normal insert otherwise.
        if (originOffset != offset) {
            offsetMap.append(originOffset, offset);
        }
    }

    @Override
    public void visitArrayData(int originOffset, int opcode, Object data, int size, int elementWidth) {
        recordOffset(originOffset);
        // Four header units come before the element data, and the data is then rounded up to whole
        // units.
        offset += 4;
        switch (elementWidth) {
            case 8:
                // Each 8-byte element takes 4 units: 2 longs give 4 + 8 = 12 in total.
                offset += 4 * ((long[]) data).length;
                break;
            case 4:
                // Each 4-byte element takes 2 units: 3 ints give 4 + 6 = 10 in total.
                offset += 2 * ((int[]) data).length;
                break;
            case 2:
                offset += 1 * ((short[]) data).length;
                break;
            case 1:
                byte[] array = (byte[]) data;
                // Bytes pack two per unit, rounding up: 5 bytes give 2 + 1 = 3 units, so a 5-byte
                // array totals 7.
                offset += (array.length >> 1) + (array.length & 0x01);
                break;
            default:
                // Any other width throws; data whose runtime array type does not match the width
                // fails the cast with ClassCastException instead.
                throw new DexException("bogus element_width: " + HexFormat.toHex4(elementWidth));
        }
    }

    @Override
    public void visitInvokeStatic(int originOffset, int opcode, int index,
                                  int indexType, int target, long literal,
                                  int registerA, int registerB, int registerC, int registerD, int registerE) {
        recordOffset(originOffset);
        // Only six opcodes are accepted, each sized at 3 units; any other opcode throws, so input
        // this method cannot size stops the walk instead of skewing every later offset.
        switch (opcode) {
            case 36:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
                offset += 3;
                break;
            default:
                throw new IllegalStateException("unexpected opcode: " + HexFormat.toHexAuto(opcode));
        }
    }

    @Override
    public void visitInvokeInterface(int originOffset, int opcode, int index,
                                     int indexType, int target, long literal,
                                     int registerA, int registerB, int registerC, int registerD) {
        recordOffset(originOffset);
        // Accepts the same six opcodes and uses the same 3-unit size as visitInvokeStatic.
        switch (opcode) {
            case 36:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
                offset += 3;
                break;
            default:
                throw new IllegalStateException("unexpected opcode: " + HexFormat.toHexAuto(opcode));
        }
    }

    @Override
    public void visitSimpleOp(int originOffset, int opcode, int index, int indexType,
                              int target, long literal, int registerA) {
        recordOffset(originOffset);
        // Opcodes are grouped by encoded size of 1, 2, 3 or 5 units, plus one opcode whose size
        // depends on its index.
        switch (opcode) {
            case 10:
            case 11:
            case 12:
            case 13:
            case 15:
            case 16:
            case 17:
            case 18:
            case 29:
            case 30:
            case 39:
                offset++;
                break;
            case 19:
            case 21:
            case 22:
            case 25:
            case 28:
            case 31:
            case 34:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 96:
            case 97:
            case 98:
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
                offset += 2;
                break;
            case 20:
            case 23:
            case 27:
            case 36:
            case 38:
            case 43:
            case 44:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
                offset += 3;
                break;
            case 24:
                offset += 5;
                break;
            case 26:
                // Needs the wider form when the index does not fit in 16 bits.
                if (index > 0xffff) {
                    // Example: index 70000 exceeds 0xffff (65535) and takes 3 units, while index
                    // 65535 takes 2.
                    offset += 3;
                } else {
                    offset += 2;
                }
                break;
            default:
                throw new IllegalStateException("unexpected opcode: " + HexFormat.toHexAuto(opcode));
        }
    }

    @Override
    public void visitPackedSwitch(int originOffset, int opcode, int firstKey, int[] targets) {
        recordOffset(originOffset);
        // Four header units plus two per target: 3 targets give 4 + 6 = 10 units.
        offset += 4 + (targets.length * 2);
    }

    @Override
    public void visitInvokeRange(int originOffset, int opcode, int index, int indexType, int target, long literal, int registerA, int registerCount) {
        recordOffset(originOffset);
        // Six range opcodes are accepted, all at 3 units; any other opcode throws.
        switch (opcode) {
            case 37:
            case 116:
            case 117:
            case 118:
            case 119:
            case 120:
                offset += 3;
                break;
            default:
                throw new IllegalStateException("unexpected opcode: " + HexFormat.toHexAuto(opcode));
        }
    }

    @Override
    public void visitSparseSwitch(int originOffset, int opcode, int[] keys, int[] targets) {
        recordOffset(originOffset);
        // Two header units plus two per key and two per target: 3 keys and 3 targets give 2 + 6 +
        // 6 = 14 units.
        offset += 2 + (keys.length * 2) + (targets.length * 2);
    }

    @Override
    public void visitArrayAccess(int originOffset, int opcode, int index,
                                 int indexType, int target, long literal, int registerA, int registerB, int registerC) {
        recordOffset(originOffset);
        // Two size classes: six opcodes at 3 units and all other listed opcodes at 2 units.
        switch (opcode) {
            case 36:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
                offset += 3;
                break;
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
            case 150:
            case 151:
            case 152:
            case 153:
            case 154:
            case 155:
            case 156:
            case 157:
            case 158:
            case 159:
            case 160:
            case 161:
            case 162:
            case 163:
            case 164:
            case 165:
            case 166:
            case 167:
            case 168:
            case 169:
            case 170:
            case 171:
            case 172:
            case 173:
            case 174:
            case 175:
                offset += 2;
                break;
            default:
                throw new IllegalStateException("unexpected opcode: " + HexFormat.toHexAuto(opcode));
        }
    }

    @Override
    public void visitFieldAccess(int originOffset, int opcode, int index, int indexType, int target, long literal, int registerA, int registerB) {
        recordOffset(originOffset);
        // Three size classes by opcode, at 1, 2 or 3 units; any opcode outside the lists throws.
        switch (opcode) {
            case 1:
            case 4:
            case 7:
            case 33:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 128:
            case 129:
            case 130:
            case 131:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
            case 137:
            case 138:
            case 139:
            case 140:
            case 141:
            case 142:
            case 143:
            case 176:
            case 177:
            case 178:
            case 179:
            case 180:
            case 181:
            case 182:
            case 183:
            case 184:
            case 185:
            case 186:
            case 187:
            case 188:
            case 189:
            case 190:
            case 191:
            case 192:
            case 193:
            case 194:
            case 195:
            case 196:
            case 197:
            case 198:
            case 199:
            case 200:
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
                offset++;
                break;
            case 2:
            case 5:
            case 8:
            case 32:
            case 35:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 208:
            case 209:
            case 210:
            case 211:
            case 212:
            case 213:
            case 214:
            case 215:
            case 216:
            case 217:
            case 218:
            case 219:
            case 220:
            case 221:
            case 222:
            case 223:
            case 224:
            case 225:
            case 226:
                offset += 2;
                break;
            case 3:
            case 6:
            case 9:
            case 36:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
                offset += 3;
                break;
            default:
                throw new IllegalStateException("unexpected opcode: " + HexFormat.toHexAuto(opcode));
        }
    }

    @Override
    public void visitConstant(int originOffset, int opcode, int index, int indexType,
                              int target, long literal) {
        recordOffset(originOffset);
        // Opcodes -1, 0 and 14 take one unit, a fixed group takes 3, and two opcodes vary with
        // branch distance. Because the distance is measured from the running new offset, their
        // size depends on the sizes of all earlier instructions.
        switch (opcode) {
            case -1:
            case 0:
            case 14:
                offset++;
                break;
            case 36:
            case 42:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
                offset += 3;
                break;
            case 40: {
                // Size depends on how far the branch target is from the current offset.
                int relativeTarget = BranchTargets.getRelativeOffset(target, offset);
                // A cast to byte and back keeps the value only within -128..127, and a cast to
                // short only within -32768..32767: a distance of -100 takes 1 unit, 1000 takes 2
                // and 70000 takes 3.
                if (relativeTarget == (byte) relativeTarget) {
                    offset++;
                } else if (relativeTarget == (short) relativeTarget) {
                    offset += 2;
                } else {
                    offset += 3;
                }
                break;
            }
            case 41: {
                int relativeTarget = BranchTargets.getRelativeOffset(target, offset);
                // This opcode has no one-unit form: a distance within the short range takes 2
                // units, for example 100, and anything wider takes 3.
                if (relativeTarget == (short) relativeTarget) {
                    offset += 2;
                } else {
                    offset += 3;
                }
                break;
            }
            default:
                throw new IllegalStateException("unexpected opcode: " + HexFormat.toHexAuto(opcode));
        }
    }

    /**
     * An offset is mapped only after its instruction has been visited and found to move; before
     * that, and for instructions that stayed put, the original offset comes back unchanged.
     */
    public int getAdjustedOffset(int originOffset) {
        int index = offsetMap.indexOfKey(originOffset);
        if (index < 0) {
            return originOffset;
        } else {
            return offsetMap.valueAt(index);
        }
    }
}
