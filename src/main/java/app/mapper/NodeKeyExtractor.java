/*
 * Function used as a key extractor. Kinds 0 and 1 both return the node's hashCode, and any other
 * kind returns a label's name.
 */
package app.mapper;

import com.dradetra.Schedule.entity.Schedule_Label;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.function.Function;

public final class NodeKeyExtractor implements Function {
    public static final NodeKeyExtractor nodeHash = new NodeKeyExtractor(0), nodeHashAlt = new NodeKeyExtractor(1), labelText = new NodeKeyExtractor(2);
    public final int kind;

    public NodeKeyExtractor(int kind) {
        this.kind = kind;
    }
    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 0:
                return ((BaseNode) o).hashCode();
            case 1:
                return ((BaseNode) o).hashCode();
            default:
                // Input for these kinds must be a Schedule_Label, otherwise the cast throws.
                return ((Schedule_Label) o).name;
        }
    }
}
