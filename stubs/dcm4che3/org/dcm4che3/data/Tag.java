/*
 * Stand-in for dcm4che3, written for this project: the tags of the DICOM data dictionary that the
 * app uses. A long DateAndTime constant joins a DA tag (high half) and its TM tag (low half).
 */
package org.dcm4che3.data;

/**
 * Each int packs a tag's group number in its high 16 bits and its element number in its low 16, so
 * 0x00100020 is group 0010, element 0020; unlike dcm4che3, whose Tag class defines every tag of
 * the data dictionary, this stub defines only the ones listed here.
 */
public class Tag
{
    public static final int FileMetaInformationGroupLength = 0x00020000;
    public static final int FileMetaInformationVersion = 0x00020001;
    public static final int MediaStorageSOPClassUID = 0x00020002;
    public static final int MediaStorageSOPInstanceUID = 0x00020003;
    public static final int TransferSyntaxUID = 0x00020010;
    public static final int ImplementationClassUID = 0x00020012;
    public static final int ImplementationVersionName = 0x00020013;
    public static final long InstanceCreationDateAndTime = 0x0008001200080013L;
    public static final int InstanceCreatorUID = 0x00080014;
    public static final int SOPClassUID = 0x00080016;
    public static final int SOPInstanceUID = 0x00080018;
    public static final long StudyDateAndTime = 0x0008002000080030L;
    public static final long AcquisitionDateAndTime = 0x0008002200080032L;
    public static final long ContentDateAndTime = 0x0008002300080033L;
    public static final int Modality = 0x00080060;
    public static final int Manufacturer = 0x00080070;
    public static final int InstitutionName = 0x00080080;
    public static final int ReferringPhysicianName = 0x00080090;
    public static final int CodeValue = 0x00080100;
    public static final int CodingSchemeDesignator = 0x00080102;
    public static final int CodingSchemeVersion = 0x00080103;
    public static final int CodeMeaning = 0x00080104;
    public static final int ManufacturerModelName = 0x00081090;
    public static final int PatientName = 0x00100010;
    public static final int PatientID = 0x00100020;
    public static final int PatientBirthDate = 0x00100030;
    public static final int PatientSex = 0x00100040;
    public static final int PatientAge = 0x00101010;
    public static final int DeviceID = 0x00181003;
    public static final int MultiplexGroupTimeOffset = 0x00181068;
    public static final int HeartRate = 0x00181088;
    public static final int StudyInstanceUID = 0x0020000D;
    public static final int SeriesInstanceUID = 0x0020000E;
    public static final int StudyID = 0x00200010;
    public static final int SeriesNumber = 0x00200011;
    public static final int InstanceNumber = 0x00200013;
    public static final int StudyComments = 0x00324000;
    public static final int WaveformOriginality = 0x003A0004;
    public static final int NumberOfWaveformChannels = 0x003A0005;
    public static final int NumberOfWaveformSamples = 0x003A0010;
    public static final int SamplingFrequency = 0x003A001A;
    public static final int MultiplexGroupLabel = 0x003A0020;
    public static final int ChannelDefinitionSequence = 0x003A0200;
    public static final int ChannelSourceSequence = 0x003A0208;
    public static final int ChannelSensitivity = 0x003A0210;
    public static final int ChannelSensitivityUnitsSequence = 0x003A0211;
    public static final int ChannelSensitivityCorrectionFactor = 0x003A0212;
    public static final int ChannelBaseline = 0x003A0213;
    public static final int ChannelSampleSkew = 0x003A0215;
    public static final int WaveformBitsStored = 0x003A021A;
    public static final int FilterLowFrequency = 0x003A0220;
    public static final int FilterHighFrequency = 0x003A0221;
    public static final int NotchFilterFrequency = 0x003A0222;
    public static final int ScheduledProcedureStepStartDate = 0x00400002;
    public static final int ScheduledProcedureStepStartTime = 0x00400003;
    public static final int ScheduledPerformingPhysicianName = 0x00400006;
    public static final int ScheduledProcedureStepSequence = 0x00400100;
    public static final int AcquisitionContextSequence = 0x00400555;
    public static final int MeasurementUnitsCodeSequence = 0x004008EA;
    public static final int RequestedProcedurePriority = 0x00401003;
    public static final int ValueType = 0x0040A040;
    public static final int ConceptNameCodeSequence = 0x0040A043;
    public static final int ReferencedWaveformChannels = 0x0040A0B0;
    public static final int ConceptCodeSequence = 0x0040A168;
    public static final int AnnotationGroupNumber = 0x0040A180;
    public static final int NumericValue = 0x0040A30A;
    public static final int WaveformAnnotationSequence = 0x0040B020;
    public static final int WaveformSequence = 0x54000100;
    public static final int WaveformBitsAllocated = 0x54001004;
    public static final int WaveformSampleInterpretation = 0x54001006;
    public static final int WaveformPaddingValue = 0x5400100A;
    public static final int WaveformData = 0x54001010;
}
