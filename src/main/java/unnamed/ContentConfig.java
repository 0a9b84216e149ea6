/*
 * Holds a content configuration decoded with kotlinx.serialization: a root object with a list of
 * panels and a list of contact entries, where each panel holds a code and a list of entries made
 * of a language code, two text strings and an optional button. Each class pairs nullable final
 * fields with a serializer singleton whose descriptor maps element indexes to serial names, a
 * static writeSelf that encodes fields by those same indexes, and a constructor that takes a
 * presence bitmask. Decoding runs top-down: ContentConfigSerializer reads its two lists through
 * ArrayListSerializer wrappers around PanelConfigSerializer and IdentificationContactSerializer,
 * and PanelConfigSerializer reads ParticipatingConfig entries the same way. Every element is
 * declared optional, so a key missing from the input leaves its field null.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Root of the tree; both lists are nullable and stay null when their key is absent from the input,
 * so callers must check before iterating.
 */
@Serializable
public final class ContentConfig {
    /**
     * Initialized before the static block near the end of the class runs; callers get
     * ContentConfigSerializer through Companion.serializer().
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Holds the list serializers for panels at index 0 and contacts at index 1; assigned in the
     * static block further down and shared by writeSelf and the deserializer, so encoding and
     * decoding use the same element serializers.
     */
    public static final KSerializer[] childSerializers;
    /**
     * Element index 1, read from the key "contact-us"; null when that key is absent.
     */
    public final List<IdentificationContact> contacts;
    /**
     * Element index 0, read from the key "panel"; null when that key is absent.
     */
    public final List<PanelConfig> panels;

    /**
     * A contact entry of three optional strings, keyed country, email and phone at element indexes
     * 0, 1 and 2.
     */
    @Serializable
    public static final class IdentificationContact {
        public static final Companion Companion = new Companion(null);
        public final String country;
        public final String email;
        public final String phone;

        /**
         * Writes each field at its descriptor index; a null field is skipped unless the encoder
         * asks for default values to be encoded, so by default null keys are left out of the
         * output. The indexes used here must match the order of the addElement calls in
         * IdentificationContactSerializer.
         */
        public static final void writeSelf(IdentificationContact self, CompositeEncoder output, SerialDescriptor serialDesc) {
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.country != null) {
                output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.country);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.email != null) {
                output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.email);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.phone != null) {
                output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.phone);
            }
        }

        // Each bit of seen1 marks a field that was present in the decoded input.
        public IdentificationContact(int seen1, String country2, String email2, String phone2, SerializationConstructorMarker serializationConstructor) {
            // Bit value 1 covers country, 2 covers email and 4 covers phone; with seen1 = 5
            // (binary 101) country and phone take the passed values while email stays null even if
            // email2 is non-null.
            if ((seen1 & 1) == 0) {
                this.country = null;
            } else {
                this.country = country2;
            }
            if ((seen1 & 2) == 0) {
                this.email = null;
            } else {
                this.email = email2;
            }
            if ((seen1 & 4) == 0) {
                this.phone = null;
            } else {
                this.phone = phone2;
            }
        }

        public final String getCountry() {
            return this.country;
        }

        public final String getEmail() {
            return this.email;
        }

        public final String getPhone() {
            return this.phone;
        }

        /**
         * Compares field by field with Intrinsics.areEqual, which treats two nulls as equal; must
         * stay consistent with hashCode below.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof IdentificationContact)) {
                return false;
            }
            IdentificationContact identificationContact = (IdentificationContact) other;
            if (!Intrinsics.areEqual(this.country, identificationContact.country)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.email, identificationContact.email)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.phone, identificationContact.phone)) {
                return false;
            }
            return true;
        }

        /**
         * Folds the three hashes as (h(country) * 31 + h(email)) * 31 + h(phone), counting null as
         * 0; with only phone = "a" set, the result is 97, the hash of "a".
         */
        public int hashCode() {
            String country = this.country;
            int phoneHash = 0;
            int hashCode = (country == null ? 0 : country.hashCode()) * 31;
            String email = this.email;
            int withEmail = (hashCode + (email == null ? 0 : email.hashCode())) * 31;
            String phone = this.phone;
            if (phone != null) {
                phoneHash = phone.hashCode();
            }
            return withEmail + phoneHash;
        }

        public String toString() {
            return "IdentificationContact(country=" + this.country + ", email=" + this.email + ", phone=" + this.phone + ')';
        }

        /**
         * Hands callers the shared serializer; the DefaultConstructorMarker overload is the one
         * the static Companion field uses.
         */
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            public final KSerializer serializer() {
                return IdentificationContactSerializer.INSTANCE;
            }
        }

        /**
         * Serializer singleton; INSTANCE and the descriptor are set once in the static block, and
         * that one descriptor is passed to every beginStructure and endStructure call.
         */
        public static final class IdentificationContactSerializer implements GeneratedSerializer {
            public static final IdentificationContactSerializer INSTANCE;
            private static final SerialDescriptor descriptor;

            static {
                IdentificationContactSerializer identificationContactSerializer = new IdentificationContactSerializer();
                INSTANCE = identificationContactSerializer;
                // Declares three elements; the count must equal the number of addElement calls
                // below, and the serial name string names this type in the descriptor.
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.dralatix.meter.ui.utils.ContentConfig.IdentificationContact", identificationContactSerializer, 3);
                // The true flag marks the element optional, which lets deserialize accept input
                // where this key is missing.
                pluginGeneratedSerialDescriptor.addElement("country", true);
                pluginGeneratedSerialDescriptor.addElement("email", true);
                pluginGeneratedSerialDescriptor.addElement("phone", true);
                descriptor = pluginGeneratedSerialDescriptor;
            }

            @Override
            public KSerializer[] childSerializers() {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // Each element gets a nullable string serializer, so an explicit null in the input
                // is accepted for any of the three.
                return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
            }

            @Override
            public KSerializer[] typeParametersSerializers() {
                // No type parameters, so the library's default implementation applies.
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public SerialDescriptor getDescriptor() {
                return descriptor;
            }

            /**
             * Bridge for the untyped KSerializer interface; a value of any other type fails the
             * cast with ClassCastException.
             */
            @Override
            public void serialize(Encoder encoder, Object value) {
                serialize(encoder, (IdentificationContact) value);
            }

            /**
             * Reads one structure in whichever of two modes the decoder reports, records in seen
             * which elements were read, then passes that mask to the presence-aware constructor.
             */
            @Override
            public IdentificationContact deserialize(Decoder decoder) {
                String country;
                String email;
                String phone;
                int seen;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor descriptor2 = getDescriptor();
                CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
                // In sequential mode the format supplies every element in index order, so all
                // three are read and seen becomes 7 (binary 111).
                if (beginStructure.decodeSequentially()) {
                    StringSerializer stringSerializer = StringSerializer.INSTANCE;
                    country = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 0, stringSerializer, null);
                    email = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 1, stringSerializer, null);
                    phone = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 2, stringSerializer, null);
                    seen = 7;
                } else {
                    // Otherwise keys may arrive in any order or be absent; each read hands over
                    // the current value as the previous one and ORs its bit into seen.
                    boolean reading = true;
                    seen = 0;
                    country = null;
                    email = null;
                    phone = null;
                    while (reading) {
                        int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                        // -1 is CompositeDecoder.DECODE_DONE, meaning no more elements in this
                        // structure.
                        if (decodeElementIndex == -1) {
                            reading = false;
                        } else if (decodeElementIndex == 0) {
                            // A repeated country key overwrites the earlier value, which is passed
                            // in as the previous value.
                            country = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, country);
                            seen |= 1;
                        } else if (decodeElementIndex == 1) {
                            email = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, email);
                            seen |= 2;
                        } else if (decodeElementIndex == 2) {
                            phone = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, phone);
                            seen |= 4;
                        } else {
                            // Any index other than 0, 1 or 2 aborts decoding with
                            // UnknownFieldException.
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                    }
                }
                // Closes the structure opened above before the object is built, keeping begin and
                // end calls paired.
                beginStructure.endStructure(descriptor2);
                // The marker argument is null; it only selects this constructor's signature.
                return new IdentificationContact(seen, country, email, phone, null);
            }

            /**
             * Opens a structure, delegates field writing to writeSelf and closes it; a null
             * encoder or value throws from checkNotNullParameter before anything is written.
             */
            public final void serialize(Encoder encoder, IdentificationContact value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                SerialDescriptor descriptor2 = getDescriptor();
                CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
                IdentificationContact.writeSelf(value, beginStructure, descriptor2);
                beginStructure.endStructure(descriptor2);
            }
        }
    }

    /**
     * A panel with an optional code string and an optional list of ParticipatingConfig entries,
     * keyed "code" and "main" at indexes 0 and 1.
     */
    @Serializable
    public static final class PanelConfig {
        public static final Companion Companion = new Companion(null);
        /**
         * Slot 0 is null because panelCode goes through StringSerializer directly; slot 1 wraps
         * ParticipatingConfigSerializer in a list serializer, so only slot 1 may be read.
         */
        public static final KSerializer[] childSerializers = {null, new ArrayListSerializer(ParticipatingConfig.ParticipatingConfigSerializer.INSTANCE)};
        public final List<ParticipatingConfig> mainConfig;
        public final String panelCode;

        /**
         * Shared with PanelConfigSerializer so encoding and decoding use the same list serializer.
         */
        public static final KSerializer[] getChildSerializers() {
            return childSerializers;
        }

        /**
         * Same rule as the other writeSelf methods: a null field is left out unless defaults are
         * encoded; the list goes through childSerializers[1], which writes each entry with
         * ParticipatingConfigSerializer.
         */
        public static final void writeSelf(PanelConfig self, CompositeEncoder output, SerialDescriptor serialDesc) {
            KSerializer[] serializerArr = childSerializers;
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.panelCode != null) {
                output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.panelCode);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.mainConfig != null) {
                output.encodeNullableSerializableElement(serialDesc, 1, serializerArr[1], self.mainConfig);
            }
        }

        /**
         * Bit value 1 covers panelCode and 2 covers mainConfig; seen1 = 2 yields a panel with only
         * its list set and panelCode null.
         */
        public PanelConfig(int seen1, String panelCode2, List mainConfig2, SerializationConstructorMarker serializationConstructor) {
            if ((seen1 & 1) == 0) {
                this.panelCode = null;
            } else {
                this.panelCode = panelCode2;
            }
            if ((seen1 & 2) == 0) {
                this.mainConfig = null;
            } else {
                this.mainConfig = mainConfig2;
            }
        }

        public final String getPanelCode() {
            return this.panelCode;
        }

        public final List<ParticipatingConfig> getMainConfig() {
            return this.mainConfig;
        }

        /**
         * The mainConfig comparison relies on List.equals, which compares entries in order using
         * ParticipatingConfig.equals.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PanelConfig)) {
                return false;
            }
            PanelConfig panelConfig = (PanelConfig) other;
            if (!Intrinsics.areEqual(this.panelCode, panelConfig.panelCode)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.mainConfig, panelConfig.mainConfig)) {
                return false;
            }
            return true;
        }

        /**
         * Computes h(panelCode) * 31 + h(mainConfig) with null counted as 0; a panel with both
         * fields null hashes to 0.
         */
        public int hashCode() {
            String panelCode = this.panelCode;
            int mainConfigHash = 0;
            int hashCode = (panelCode == null ? 0 : panelCode.hashCode()) * 31;
            List<ParticipatingConfig> list = this.mainConfig;
            if (list != null) {
                mainConfigHash = list.hashCode();
            }
            return hashCode + mainConfigHash;
        }

        public String toString() {
            return "PanelConfig(panelCode=" + this.panelCode + ", mainConfig=" + this.mainConfig + ')';
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            public final KSerializer serializer() {
                return PanelConfigSerializer.INSTANCE;
            }
        }

        /**
         * Serializer singleton for PanelConfig; it reads nested entries through the list
         * serializer held in PanelConfig.childSerializers.
         */
        public static final class PanelConfigSerializer implements GeneratedSerializer {
            public static final PanelConfigSerializer INSTANCE;
            private static final SerialDescriptor descriptor;

            static {
                PanelConfigSerializer panelConfigSerializer = new PanelConfigSerializer();
                INSTANCE = panelConfigSerializer;
                // Two optional elements; input must use the keys "code" and "main", not the Java
                // field names, because the descriptor maps only these names to indexes.
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.dralatix.meter.ui.utils.ContentConfig.PanelConfig", panelConfigSerializer, 2);
                pluginGeneratedSerialDescriptor.addElement("code", true);
                pluginGeneratedSerialDescriptor.addElement("main", true);
                descriptor = pluginGeneratedSerialDescriptor;
            }

            @Override
            public KSerializer[] childSerializers() {
                // Reuses the list serializer held by PanelConfig and wraps it, like the string, as
                // nullable.
                KSerializer[] childSerializers = PanelConfig.getChildSerializers();
                return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(childSerializers[1])};
            }

            @Override
            public KSerializer[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public void serialize(Encoder encoder, Object value) {
                serialize(encoder, (PanelConfig) value);
            }

            @Override
            public PanelConfig deserialize(Decoder decoder) {
                String panelCode;
                List mainConfig;
                int seen;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor descriptor2 = getDescriptor();
                CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
                // Fetched before the mode check so both decode paths use the same list serializer.
                KSerializer[] childSerializers = PanelConfig.getChildSerializers();
                if (beginStructure.decodeSequentially()) {
                    panelCode = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, null);
                    mainConfig = (List) beginStructure.decodeNullableSerializableElement(descriptor2, 1, childSerializers[1], null);
                    // Both elements were read in order, so seen is 3 (binary 11).
                    seen = 3;
                } else {
                    boolean reading = true;
                    seen = 0;
                    mainConfig = null;
                    panelCode = null;
                    // Keys may come in any order or be missing; each read sets its bit so the
                    // constructor keeps only the values actually read.
                    while (reading) {
                        int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                        if (decodeElementIndex == -1) {
                            reading = false;
                        } else if (decodeElementIndex == 0) {
                            panelCode = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, panelCode);
                            seen |= 1;
                        } else if (decodeElementIndex == 1) {
                            // The current list is passed as the previous value, so a repeated
                            // "main" key is decoded against it.
                            mainConfig = (List) beginStructure.decodeNullableSerializableElement(descriptor2, 1, childSerializers[1], mainConfig);
                            seen |= 2;
                        } else {
                            // Any index other than 0 or 1 aborts decoding with
                            // UnknownFieldException.
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                    }
                }
                beginStructure.endStructure(descriptor2);
                // Built only after endStructure has closed the panel's structure.
                return new PanelConfig(seen, panelCode, mainConfig, null);
            }

            public final void serialize(Encoder encoder, PanelConfig value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                SerialDescriptor descriptor2 = getDescriptor();
                CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
                PanelConfig.writeSelf(value, beginStructure, descriptor2);
                beginStructure.endStructure(descriptor2);
            }
        }
    }

    /**
     * A button with optional text and url strings, keyed "text" and "url" at indexes 0 and 1.
     */
    @Serializable
    public static final class ParticipatingButton {
        public static final Companion Companion = new Companion(null);
        public final String text;
        public final String url;

        /**
         * Writes text then url; each is omitted when null unless the encoder asks for defaults.
         */
        public static final void writeSelf(ParticipatingButton self, CompositeEncoder output, SerialDescriptor serialDesc) {
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.text != null) {
                output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.text);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.url != null) {
                output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.url);
            }
        }

        /**
         * Bit value 1 covers text and 2 covers url; seen1 = 1 keeps text and sets url to null even
         * if url2 is given.
         */
        public ParticipatingButton(int seen1, String text2, String url2, SerializationConstructorMarker serializationConstructor) {
            if ((seen1 & 1) == 0) {
                this.text = null;
            } else {
                this.text = text2;
            }
            if ((seen1 & 2) == 0) {
                this.url = null;
            } else {
                this.url = url2;
            }
        }

        public final String getText() {
            return this.text;
        }

        public final String getUrl() {
            return this.url;
        }

        /**
         * Two buttons are equal when both text and url match, with two nulls counting as a match.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ParticipatingButton)) {
                return false;
            }
            ParticipatingButton participatingButton = (ParticipatingButton) other;
            if (!Intrinsics.areEqual(this.text, participatingButton.text)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.url, participatingButton.url)) {
                return false;
            }
            return true;
        }

        /**
         * Computes h(text) * 31 + h(url) with null counted as 0; a button with only url set hashes
         * to h(url).
         */
        public int hashCode() {
            String text = this.text;
            int urlHash = 0;
            int hashCode = (text == null ? 0 : text.hashCode()) * 31;
            String url = this.url;
            if (url != null) {
                urlHash = url.hashCode();
            }
            return hashCode + urlHash;
        }

        public String toString() {
            return "ParticipatingButton(text=" + this.text + ", url=" + this.url + ')';
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            public final KSerializer serializer() {
                return ParticipatingButtonSerializer.INSTANCE;
            }
        }

        /**
         * Serializer singleton for ParticipatingButton, also used by ParticipatingConfig for its
         * button element.
         */
        public static final class ParticipatingButtonSerializer implements GeneratedSerializer {
            public static final ParticipatingButtonSerializer INSTANCE;
            private static final SerialDescriptor descriptor;

            static {
                ParticipatingButtonSerializer participatingButtonSerializer = new ParticipatingButtonSerializer();
                INSTANCE = participatingButtonSerializer;
                // Two optional elements named "text" and "url"; the element count passed here must
                // match the two addElement calls.
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.dralatix.meter.ui.utils.ContentConfig.ParticipatingButton", participatingButtonSerializer, 2);
                pluginGeneratedSerialDescriptor.addElement("text", true);
                pluginGeneratedSerialDescriptor.addElement("url", true);
                descriptor = pluginGeneratedSerialDescriptor;
            }

            @Override
            public KSerializer[] childSerializers() {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // Both strings use nullable serializers, so an explicit null is accepted for
                // either key.
                return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
            }

            @Override
            public KSerializer[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public void serialize(Encoder encoder, Object value) {
                serialize(encoder, (ParticipatingButton) value);
            }

            @Override
            public ParticipatingButton deserialize(Decoder decoder) {
                String text;
                String url;
                int seen;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor descriptor2 = getDescriptor();
                CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
                // Sequential mode reads both elements in order and marks both as seen with the
                // value 3.
                if (beginStructure.decodeSequentially()) {
                    StringSerializer stringSerializer = StringSerializer.INSTANCE;
                    text = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 0, stringSerializer, null);
                    url = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 1, stringSerializer, null);
                    seen = 3;
                } else {
                    boolean reading = true;
                    seen = 0;
                    url = null;
                    text = null;
                    // Keyed mode: each read element ORs its bit into seen until DECODE_DONE (-1)
                    // ends the loop.
                    while (reading) {
                        int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                        if (decodeElementIndex == -1) {
                            reading = false;
                        } else if (decodeElementIndex == 0) {
                            text = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, text);
                            seen |= 1;
                        } else if (decodeElementIndex == 1) {
                            url = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, url);
                            seen |= 2;
                        } else {
                            // Any index other than 0 or 1 aborts decoding with
                            // UnknownFieldException.
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                    }
                }
                beginStructure.endStructure(descriptor2);
                return new ParticipatingButton(seen, text, url, null);
            }

            public final void serialize(Encoder encoder, ParticipatingButton value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                SerialDescriptor descriptor2 = getDescriptor();
                CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
                ParticipatingButton.writeSelf(value, beginStructure, descriptor2);
                beginStructure.endStructure(descriptor2);
            }
        }
    }

    /**
     * One entry of a panel: a language code, two text strings and an optional button, read from
     * the keys language, participating_1, participating_2 and participating_btn at indexes 0 to 3.
     */
    @Serializable
    public static final class ParticipatingConfig {
        public static final Companion Companion = new Companion(null);
        public final ParticipatingButton button;
        public final String contentText;
        public final String languageCode;
        public final String title;

        /**
         * Bit values 1, 2, 4 and 8 cover languageCode, title, contentText and button; e.g. seen1 =
         * 9 (binary 1001) keeps languageCode and button and leaves title and contentText null.
         */
        public ParticipatingConfig(int seen1, String languageCode2, String title2, String contentText2, ParticipatingButton button2, SerializationConstructorMarker serializationConstructor) {
            if ((seen1 & 1) == 0) {
                this.languageCode = null;
            } else {
                this.languageCode = languageCode2;
            }
            if ((seen1 & 2) == 0) {
                this.title = null;
            } else {
                this.title = title2;
            }
            if ((seen1 & 4) == 0) {
                this.contentText = null;
            } else {
                this.contentText = contentText2;
            }
            if ((seen1 & 8) == 0) {
                this.button = null;
            } else {
                this.button = button2;
            }
        }

        /**
         * Serializer singleton for ParticipatingConfig, used element by element by the list
         * serializer in PanelConfig.childSerializers.
         */
        public static final class ParticipatingConfigSerializer implements GeneratedSerializer {
            public static final ParticipatingConfigSerializer INSTANCE;
            private static final SerialDescriptor descriptor;

            static {
                ParticipatingConfigSerializer participatingConfigSerializer = new ParticipatingConfigSerializer();
                INSTANCE = participatingConfigSerializer;
                // Four optional elements; the order of the addElement calls below fixes the index
                // each key maps to.
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.dralatix.meter.ui.utils.ContentConfig.ParticipatingConfig", participatingConfigSerializer, 4);
                pluginGeneratedSerialDescriptor.addElement("language", true);
                // By index order, the key participating_1 feeds title and participating_2 feeds
                // contentText.
                pluginGeneratedSerialDescriptor.addElement("participating_1", true);
                pluginGeneratedSerialDescriptor.addElement("participating_2", true);
                pluginGeneratedSerialDescriptor.addElement("participating_btn", true);
                descriptor = pluginGeneratedSerialDescriptor;
            }

            @Override
            public KSerializer[] childSerializers() {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // The button element nests a whole ParticipatingButton structure, wrapped as
                // nullable like the three strings.
                return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(ParticipatingButton.ParticipatingButtonSerializer.INSTANCE)};
            }

            @Override
            public KSerializer[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public void serialize(Encoder encoder, Object value) {
                serialize(encoder, (ParticipatingConfig) value);
            }

            @Override
            public ParticipatingConfig deserialize(Decoder decoder) {
                String languageCode;
                String title;
                String contentText;
                ParticipatingButton button;
                int seen;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor descriptor2 = getDescriptor();
                CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
                // Sequential mode reads all four elements in index order.
                if (beginStructure.decodeSequentially()) {
                    StringSerializer stringSerializer = StringSerializer.INSTANCE;
                    languageCode = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 0, stringSerializer, null);
                    title = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 1, stringSerializer, null);
                    contentText = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 2, stringSerializer, null);
                    button = (ParticipatingButton) beginStructure.decodeNullableSerializableElement(descriptor2, 3, ParticipatingButton.ParticipatingButtonSerializer.INSTANCE, null);
                    // All four bits set: 15 is binary 1111.
                    seen = 15;
                } else {
                    boolean reading = true;
                    seen = 0;
                    languageCode = null;
                    title = null;
                    contentText = null;
                    button = null;
                    // Keyed mode: elements may arrive in any order, and each sets its own bit in
                    // seen.
                    while (reading) {
                        int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                        if (decodeElementIndex == -1) {
                            reading = false;
                        } else if (decodeElementIndex == 0) {
                            languageCode = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, languageCode);
                            seen |= 1;
                        } else if (decodeElementIndex == 1) {
                            title = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, title);
                            seen |= 2;
                        } else if (decodeElementIndex == 2) {
                            contentText = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, contentText);
                            seen |= 4;
                        } else if (decodeElementIndex == 3) {
                            // Decoding the button opens a nested structure inside this one through
                            // ParticipatingButtonSerializer, passing any earlier button as the
                            // previous value.
                            button = (ParticipatingButton) beginStructure.decodeNullableSerializableElement(descriptor2, 3, ParticipatingButton.ParticipatingButtonSerializer.INSTANCE, button);
                            seen |= 8;
                        } else {
                            // Any index outside 0 to 3 aborts decoding with UnknownFieldException.
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                    }
                }
                beginStructure.endStructure(descriptor2);
                return new ParticipatingConfig(seen, languageCode, title, contentText, button, null);
            }

            public final void serialize(Encoder encoder, ParticipatingConfig value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                SerialDescriptor descriptor2 = getDescriptor();
                CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
                ParticipatingConfig.writeSelf(value, beginStructure, descriptor2);
                beginStructure.endStructure(descriptor2);
            }
        }

        /**
         * Writes the four elements in index order; a null button is omitted unless defaults are
         * encoded, otherwise ParticipatingButtonSerializer writes it as a nested structure.
         */
        public static final void writeSelf(ParticipatingConfig self, CompositeEncoder output, SerialDescriptor serialDesc) {
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.languageCode != null) {
                output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.languageCode);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.title != null) {
                output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.title);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.contentText != null) {
                output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.contentText);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.button != null) {
                output.encodeNullableSerializableElement(serialDesc, 3, ParticipatingButton.ParticipatingButtonSerializer.INSTANCE, self.button);
            }
        }

        public final String getLanguageCode() {
            return this.languageCode;
        }

        public final String getTitle() {
            return this.title;
        }

        public final String getContentText() {
            return this.contentText;
        }

        public final ParticipatingButton getButton() {
            return this.button;
        }

        /**
         * Equality includes the button, so it also depends on ParticipatingButton.equals.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ParticipatingConfig)) {
                return false;
            }
            ParticipatingConfig participatingConfig = (ParticipatingConfig) other;
            if (!Intrinsics.areEqual(this.languageCode, participatingConfig.languageCode)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, participatingConfig.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.contentText, participatingConfig.contentText)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.button, participatingConfig.button)) {
                return false;
            }
            return true;
        }

        /**
         * Folds the four hashes with factor 31 as ((h(languageCode) * 31 + h(title)) * 31 +
         * h(contentText)) * 31 + h(button), nulls counting as 0, so an entry with every field null
         * hashes to 0.
         */
        public int hashCode() {
            String languageCode = this.languageCode;
            int buttonHash = 0;
            int hashCode = (languageCode == null ? 0 : languageCode.hashCode()) * 31;
            String title = this.title;
            int withTitle = (hashCode + (title == null ? 0 : title.hashCode())) * 31;
            String contentText = this.contentText;
            int withContentText = (withTitle + (contentText == null ? 0 : contentText.hashCode())) * 31;
            ParticipatingButton participatingButton = this.button;
            if (participatingButton != null) {
                buttonHash = participatingButton.hashCode();
            }
            return withContentText + buttonHash;
        }

        public String toString() {
            return "ParticipatingConfig(languageCode=" + this.languageCode + ", title=" + this.title + ", contentText=" + this.contentText + ", button=" + this.button + ')';
        }

        /**
         * Gives callers ParticipatingConfigSerializer; the static Companion field uses the
         * DefaultConstructorMarker overload.
         */
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            public final KSerializer serializer() {
                return ParticipatingConfigSerializer.INSTANCE;
            }
        }
    }

    static {
        // Index 0 serves panels and index 1 contacts, matching the element indexes in
        // ContentConfigSerializer's descriptor; swapping them would decode each list with the
        // other's element serializer.
        KSerializer[] kSerializerArr = new KSerializer[2];
        kSerializerArr[0] = new ArrayListSerializer(PanelConfig.PanelConfigSerializer.INSTANCE);
        kSerializerArr[1] = new ArrayListSerializer(IdentificationContact.IdentificationContactSerializer.INSTANCE);
        childSerializers = kSerializerArr;
    }

    /**
     * Encodes panels then contacts through the shared list serializers; a null list is left out
     * unless defaults are encoded, while an empty list is still written.
     */
    public static final void writeSelf(ContentConfig self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer[] serializerArr = childSerializers;
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.panels != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, serializerArr[0], self.panels);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.contacts != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, serializerArr[1], self.contacts);
        }
    }

    /**
     * Bit value 1 covers panels and 2 covers contacts; seen1 = 1 keeps only panels, and contacts
     * stays null even when contacts2 is non-null.
     */
    public ContentConfig(int seen1, List panels2, List contacts2, SerializationConstructorMarker serializationConstructor) {
        if ((seen1 & 1) == 0) {
            this.panels = null;
        } else {
            this.panels = panels2;
        }
        if ((seen1 & 2) == 0) {
            this.contacts = null;
        } else {
            this.contacts = contacts2;
        }
    }

    public final List<PanelConfig> getPanels() {
        return this.panels;
    }

    public final List<IdentificationContact> getContacts() {
        return this.contacts;
    }

    /**
     * Compares both lists with Intrinsics.areEqual, which falls through to List.equals and so to
     * the element classes' equals.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContentConfig)) {
            return false;
        }
        ContentConfig contentConfig = (ContentConfig) other;
        if (!Intrinsics.areEqual(this.panels, contentConfig.panels)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contacts, contentConfig.contacts)) {
            return false;
        }
        return true;
    }

    /**
     * Computes h(panels) * 31 + h(contacts) with null counted as 0; a config with both lists null
     * hashes to 0.
     */
    public int hashCode() {
        List<PanelConfig> list = this.panels;
        int contactsHash = 0;
        int hashCode = (list == null ? 0 : list.hashCode()) * 31;
        List<IdentificationContact> contactList = this.contacts;
        if (contactList != null) {
            contactsHash = contactList.hashCode();
        }
        return hashCode + contactsHash;
    }

    public String toString() {
        return "ContentConfig(panels=" + this.panels + ", contacts=" + this.contacts + ')';
    }

    /**
     * Gives callers ContentConfigSerializer, the entry point for decoding the whole tree.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer serializer() {
            return ContentConfigSerializer.INSTANCE;
        }
    }

    /**
     * Root serializer; decoding one ContentConfig drives the panel, entry, button and contact
     * serializers through the list serializers in childSerializers.
     */
    public static final class ContentConfigSerializer implements GeneratedSerializer {
        public static final ContentConfigSerializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            ContentConfigSerializer contentConfigSerializer = new ContentConfigSerializer();
            INSTANCE = contentConfigSerializer;
            // Two optional elements; input must use the keys "panel" and "contact-us", not the
            // Java field names.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.dralatix.meter.ui.utils.ContentConfig", contentConfigSerializer, 2);
            pluginGeneratedSerialDescriptor.addElement("panel", true);
            pluginGeneratedSerialDescriptor.addElement("contact-us", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public KSerializer[] childSerializers() {
            // Both list serializers are wrapped as nullable, so an explicit null list is accepted.
            KSerializer[] childSerializers = ContentConfig.getChildSerializers();
            return new KSerializer[]{BuiltinSerializersKt.getNullable(childSerializers[0]), BuiltinSerializersKt.getNullable(childSerializers[1])};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (ContentConfig) value);
        }

        @Override
        public ContentConfig deserialize(Decoder decoder) {
            List panels;
            List contacts;
            int seen;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            // Fetched before the mode check so both decode paths use the same list serializers.
            KSerializer[] kSerializerArr = ContentConfig.getChildSerializers();
            if (beginStructure.decodeSequentially()) {
                panels = (List) beginStructure.decodeNullableSerializableElement(descriptor2, 0, kSerializerArr[0], null);
                contacts = (List) beginStructure.decodeNullableSerializableElement(descriptor2, 1, kSerializerArr[1], null);
                // Both lists were read in order, so seen is 3 (binary 11).
                seen = 3;
            } else {
                boolean reading = true;
                seen = 0;
                contacts = null;
                panels = null;
                // Keyed mode: each list read ORs its bit into seen, and a repeated key is decoded
                // with the earlier list passed as the previous value.
                while (reading) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                    if (decodeElementIndex == -1) {
                        reading = false;
                    } else if (decodeElementIndex == 0) {
                        panels = (List) beginStructure.decodeNullableSerializableElement(descriptor2, 0, kSerializerArr[0], panels);
                        seen |= 1;
                    } else if (decodeElementIndex == 1) {
                        contacts = (List) beginStructure.decodeNullableSerializableElement(descriptor2, 1, kSerializerArr[1], contacts);
                        seen |= 2;
                    } else {
                        // Any index other than 0 or 1 aborts decoding with UnknownFieldException.
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                }
            }
            beginStructure.endStructure(descriptor2);
            return new ContentConfig(seen, panels, contacts, null);
        }

        /**
         * Opens the root structure, lets writeSelf write both lists and closes it; a null encoder
         * or value throws from checkNotNullParameter.
         */
        public final void serialize(Encoder encoder, ContentConfig value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            ContentConfig.writeSelf(value, beginStructure, descriptor2);
            beginStructure.endStructure(descriptor2);
        }
    }

    /**
     * Shared with ContentConfigSerializer so encoding and decoding use the same list serializers.
     */
    public static final KSerializer[] getChildSerializers() {
        return childSerializers;
    }
}
