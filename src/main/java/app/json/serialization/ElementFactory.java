/*
 * Declares a factory contract of six methods, one for each element kind: encoder, decoder,
 * transformer, reader, writer and streamer. Each method takes an id string and an ElementOptions
 * value.
 */
package app.json.serialization;

import elements.Decoder;
import elements.Encoder;
import elements.Reader;
import elements.Streamer;
import elements.Transformer;
import output.Writer;

public interface ElementFactory {
   Encoder createEncoder(String id, ElementOptions options);

   Decoder createDecoder(String id, ElementOptions options);

   Transformer createTransformer(String id, ElementOptions options);

   Reader createReader(String id, ElementOptions options);

   Writer createWriter(String id, ElementOptions options);

   Streamer createStreamer(String id, ElementOptions options);
}
