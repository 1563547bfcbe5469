/*
 * Forms a chain of dex instruction visitors: each visit method stands for one instruction form,
 * and its default forwards the same arguments unchanged to the visitor given to the constructor,
 * or does nothing when that is null. A subclass overrides only the forms it needs. Calling super
 * from an override keeps the instruction moving down the chain, and leaving super out stops it
 * there. Chains are built by passing one visitor into the next constructor, so the visitor built
 * last sees each instruction first.
 */
package dex.size;

/**
 * Visitor of decoded dex instructions, one method per instruction form. By default each visit
 * is handed on to the visitor given at construction, if any.
 */
public abstract class InstructionVisitor {
    /**
     * The next visitor in the chain; null ends the chain, and then every default visit does
     * nothing.
     */
    private final InstructionVisitor prevVisitor;

    public InstructionVisitor(InstructionVisitor prevVisitor) {
        this.prevVisitor = prevVisitor;
    }

    /**
     * All visits share the leading arguments, and the register arguments grow with the form:
     * visitSimpleOp takes one, visitFieldAccess two, visitArrayAccess three, visitInvokeInterface
     * four, visitInvokeStatic five, and visitInvokeRange a register and a count.
     */
    public void visitConstant(int originOffset, int opcode, int index, int indexType,
                              int target, long literal) {
        if (prevVisitor != null) {
            prevVisitor.visitConstant(originOffset, opcode, index, indexType, target, literal);
        }
    }

    public void visitSimpleOp(int originOffset, int opcode, int index, int indexType,
                              int target, long literal, int registerA) {
        if (prevVisitor != null) {
            prevVisitor.visitSimpleOp(originOffset, opcode, index, indexType, target, literal, registerA);
        }
    }

    public void visitFieldAccess(int originOffset, int opcode, int index, int indexType,
                                 int target, long literal, int registerA, int registerB) {
        if (prevVisitor != null) {
            prevVisitor.visitFieldAccess(originOffset, opcode, index, indexType, target, literal,
                    registerA, registerB);
        }
    }

    public void visitArrayAccess(int originOffset, int opcode, int index, int indexType,
                                 int target, long literal, int registerA, int registerB, int registerC) {
        if (prevVisitor != null) {
            prevVisitor.visitArrayAccess(originOffset, opcode, index, indexType, target, literal,
                    registerA, registerB, registerC);
        }
    }

    public void visitInvokeInterface(int originOffset, int opcode, int index, int indexType,
                                     int target, long literal,
                                     int registerA, int registerB, int registerC, int registerD) {
        if (prevVisitor != null) {
            prevVisitor.visitInvokeInterface(originOffset, opcode, index, indexType, target, literal,
                    registerA, registerB, registerC, registerD);
        }
    }

    public void visitInvokeStatic(int originOffset, int opcode, int index, int indexType,
                                  int target, long literal,
                                  int registerA, int registerB, int registerC, int registerD, int registerE) {
        if (prevVisitor != null) {
            prevVisitor.visitInvokeStatic(originOffset, opcode, index, indexType, target, literal,
                    registerA, registerB, registerC, registerD, registerE);
        }
    }

    public void visitInvokeRange(int originOffset, int opcode, int index, int indexType,
                                 int target, long literal, int registerA, int registerCount) {
        if (prevVisitor != null) {
            prevVisitor.visitInvokeRange(originOffset, opcode, index, indexType, target, literal,
                    registerA, registerCount);
        }
    }

    /**
     * The same arrays are handed down the chain, so a change one visitor makes to keys or targets
     * is seen by every visitor after it.
     */
    public void visitSparseSwitch(int originOffset, int opcode, int[] keys, int[] targets) {
        if (prevVisitor != null) {
            prevVisitor.visitSparseSwitch(originOffset, opcode, keys, targets);
        }
    }

    public void visitPackedSwitch(int originOffset, int opcode, int firstKey, int[] targets) {
        if (prevVisitor != null) {
            prevVisitor.visitPackedSwitch(originOffset, opcode, firstKey, targets);
        }
    }

    /**
     * data is forwarded as an Object, and nothing here checks its type against size or
     * elementWidth.
     */
    public void visitArrayData(int originOffset, int opcode, Object data, int size, int elementWidth) {
        if (prevVisitor != null) {
            prevVisitor.visitArrayData(originOffset, opcode, data, size, elementWidth);
        }
    }
}
