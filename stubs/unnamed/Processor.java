// Stand-in for the processor type ProcessorHolder holds; no member is used.
package unnamed;

public interface Processor {
}
