package app.config;

/**
 * SDK settings given to BikeSdk.init: the four bytes of the protocol's checksum key (see Checksum).
 */
public class BleConfig {

    /**
     * Checksum uses only the low 8 bits of each option, so 0x1AB and 0xAB give the same key byte.
     */
    public int firstOption;
    public int secondOption;
    public int thirdOption;
    public int fourthOption;

    public BleConfig(int firstOption, int secondOption, int thirdOption, int fourthOption) {
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
    }

    public int getFirstOption() {
        return firstOption;
    }

    public int getSecondOption() {
        return secondOption;
    }

    public int getThirdOption() {
        return thirdOption;
    }

    public int getFourthOption() {
        return fourthOption;
    }
}
