/*
 * Mutable holder for a single Processor reference, which is set at construction and can be
 * reassigned later.
 */
package unnamed;

public class ProcessorHolder {
    public Processor processor;

    public ProcessorHolder(Processor processor) {
        this.processor = processor;
    }
}
